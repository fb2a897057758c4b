/*
 * Starts one of two address pages inside this app for a result. It passes the selection parameter,
 * the theme and the animation flag as extras. gotoSetAddress and navigateToPoiSelect differ only
 * in the intent action. Both go through open, which needs an activity and a page that answers,
 * starts that page, then applies the theme's page animations.
 */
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

        const val ACTION_POI_SELECT = "com.sdk.address.action.POI_SELECT"

        /**
         * Each call builds a new navigator holding the given theme; no instance is shared between
         * calls.
         */
        @JvmStatic
        fun getInstance(activity: Activity?, theme: DidiAddressTheme?) = AddressPageNavigator(theme)

        @JvmStatic
        fun create(activity: Activity?, theme: DidiAddressTheme?) = AddressPageNavigator(theme)
    }

    /** Starts the set-address page; its answer comes back to the activity under requestCode. */
    @Throws(AddressException::class)
    fun gotoSetAddress(activity: Activity?, param: PoiSelectParam<*, *>, requestCode: Int, showAnim: Boolean) =
        open(ACTION_SET_ADDRESS, activity, param, requestCode, showAnim)

    /** Starts the POI select page, answered the same way. */
    @Throws(AddressException::class)
    fun navigateToPoiSelect(activity: Activity?, param: PoiSelectParam<*, *>, requestCode: Int, showAnim: Boolean) =
        open(ACTION_POI_SELECT, activity, param, requestCode, showAnim)

    private fun open(action: String, activity: Activity?, param: PoiSelectParam<*, *>, requestCode: Int, showAnim: Boolean) {
        if (activity == null) throw AddressException("no activity to open the address page from")
        // setPackage keeps the intent within the calling app's package, so only its own pages can
        // answer it.
        val intent = Intent(action).setPackage(activity.packageName)
            .putExtra(EXTRA_PARAM, param).putExtra(EXTRA_THEME, theme).putExtra(EXTRA_SHOW_ANIM, showAnim)
        // Checking first turns a missing page into an AddressException instead of the platform's
        // exception from startActivityForResult.
        if (intent.resolveActivity(activity.packageManager) == null) throw AddressException("no page answers $action")
        activity.startActivityForResult(intent, requestCode)
        theme?.let { activity.overridePendingTransition(it.enterPageAnim, it.exitPageAnim) }
    }
}
