package ae0

import android.app.Activity
import android.content.Intent
import com.sdk.address.address.AddressException
import com.sdk.address.address.DidiAddressTheme
import com.sdk.poibase.PoiSelectParam

/** Opens the address pages for a result, with a theme. */
class AddressPageNavigator private constructor(private val theme: DidiAddressTheme?) {

    companion object {
        const val ACTION_SET_ADDRESS = "com.sdk.address.action.SET_ADDRESS"
        const val EXTRA_PARAM = "poi_select_param"
        const val EXTRA_THEME = "address_theme"
        const val EXTRA_SHOW_ANIM = "show_anim"

        @JvmStatic
        fun create(activity: Activity?, theme: DidiAddressTheme?) = AddressPageNavigator(theme)
    }

    /** Starts the set-address page; its answer comes back to the activity under requestCode. */
    @Throws(AddressException::class)
    fun gotoSetAddress(activity: Activity?, param: PoiSelectParam<*, *>, requestCode: Int, showAnim: Boolean) {
        if (activity == null) throw AddressException("no activity to open the set-address page from")
        val intent = Intent(ACTION_SET_ADDRESS).setPackage(activity.packageName)
            .putExtra(EXTRA_PARAM, param).putExtra(EXTRA_THEME, theme).putExtra(EXTRA_SHOW_ANIM, showAnim)
        activity.startActivityForResult(intent, requestCode)
        theme?.let { activity.overridePendingTransition(it.enterPageAnim, it.exitPageAnim) }
    }
}
