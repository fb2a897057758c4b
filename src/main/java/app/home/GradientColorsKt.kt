/*
 * Chooses background colours and a text colour for a privilege style, using caller or resource
 * defaults when the style gives none.
 */
package app.home

import androidx.annotation.ColorRes
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse
import com.didi.sdk.foundation.tools.parseColor

/**
 * Preference order is a single background colour, then the start and end pair, then whichever end
 * is present alone, then the caller's two defaults, so the result always has one or two entries.
 */
fun getGradientColors(
    item: PrivilegeListResponse.Privilege.Style?,
    startColor: String,
    endColor: String
): List<String> {
    return when {
        !item?.getBgColor().isNullOrEmpty() -> listOf(item?.getBgColor()!!)
        !item?.getBgStartColor().isNullOrEmpty() && !item?.getBgEndColor().isNullOrEmpty() ->
            listOf(
                item?.getBgStartColor()!!,
                item?.getBgEndColor()!!
            )

        !item?.getBgStartColor().isNullOrEmpty() -> listOf(item?.getBgStartColor()!!)
        !item?.getBgEndColor().isNullOrEmpty() -> listOf(item?.getBgEndColor()!!)
        else -> listOf(startColor, endColor)
    }
}

fun getColorOrDefault(
    item: PrivilegeListResponse.Privilege.Style?,
    @ColorRes default: Int = R.color.transparent
): Int {
    // Passes the style's possibly null text colour to parseColor along with the default colour
    // resource.
    return item?.getTextColor().parseColor(default)
}
