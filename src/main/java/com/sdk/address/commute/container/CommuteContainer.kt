package com.sdk.address.commute.container

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sdk.poibase.AddressParam
import host.ContainerHost

/** The commute page's container: builds its explain section in the host activity. */
open class CommuteContainer(protected val hostActivity: ContainerHost.HostActivity) {

    /** The explain section: a vertical list that inflateExplainView fills. */
    fun createExplainView(): LinearLayout {
        val activity = hostActivity.getActivity()
        val parent = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        inflateExplainView(LayoutInflater.from(activity), parent, hostActivity.getAddressParam())
        return parent
    }

    open fun inflateExplainView(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {
    }
}
