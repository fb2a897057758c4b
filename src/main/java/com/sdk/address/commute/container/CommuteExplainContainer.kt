/*
 * Extends the commute container's explain area by adding the
 * commute_container_info_gathering_explain layout after the parent's own content.
 */
package com.sdk.address.commute.container

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sdk.address.R
import com.sdk.poibase.AddressParam
import host.ContainerHost

class CommuteExplainContainer(hostActivity: ContainerHost.HostActivity) :
    CommuteContainer(hostActivity) {

    override fun inflateExplainView(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*,*>) {
        super.inflateExplainView(inflate, parent,addressParam)
        // Runs after super, so the layout is appended after the parent's views; passing parent as
        // root attaches it immediately.
        inflate.inflate(R.layout.commute_container_info_gathering_explain, parent)
    }

}
