package home.text

import ak0.KeepMember
import android.text.SpannableString
import com.didi.sdk.tools.utils.TextUtil

object SmallTextUtil {
    private const val SMALL_FONT_SCALE: Float = 0.44f

    @JvmStatic
    @KeepMember
    fun buildPriceSpan(price: String?, unit: String?): SpannableString? {
        // A null or empty price yields null; a null unit counts as empty.
        val priceText = (if ((price?.length ?: 0) > 0) price else null) ?: return null
        val fullText: String = priceText + (unit ?: "")
        // Shrinks the text from the decimal point on, or only the last digit of a whole price
        return if (priceText.contains(".")) {
            // The price comes first, so its first dot is always the first dot found.
            TextUtil.buildScaledSpan(fullText, fullText.indexOf("."), ".", SMALL_FONT_SCALE)
        } else {
            // For "15" the span starts at index 1.
            TextUtil.buildScaledSpan(
                fullText,
                priceText.length - 1,
                priceText[priceText.length - 1].toString(),
                SMALL_FONT_SCALE
            )
        }
    }
}
