/*
 * A tap does nothing when popInfo, its URL, or the URL text is null or empty; otherwise the URL
 * opens with the listener's context.
 */
package popup

import android.content.Context
import com.didi.sdk.business.api.PageNameResolver
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData

/** A dispatch popup's tap: opens the popup's link. */
class PopupClickListener(private val context: Context, val popInfo: DispatchDmcData.PopInfo?) {
    fun onClick() {
        val url = popInfo?.url
        if (!url.isNullOrEmpty()) PageNameResolver.getInstance().openUrl(context, url)
    }
}
