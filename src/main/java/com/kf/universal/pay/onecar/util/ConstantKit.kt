/*
 * Static helpers for the payment views: Glide image loading into an ImageView, colour lookup
 * through ContextCompat, and text with brace-marked parts shown in a colour.
 */
package com.kf.universal.pay.onecar.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide

/** The payment views' helpers: images, colours and highlighted text. */
object ConstantKit {

    @JvmStatic
    fun loadImage(context: Context, url: String?, view: ImageView) {
        Glide.with(context).load(url).into(view)
    }

    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    /** Shows text with the parts inside {} in color (the braces dropped). */
    @JvmStatic
    fun setHighlightText(view: TextView, text: String?, color: Int) {
        if (text == null) return
        val out = SpannableStringBuilder()
        // start is the output offset where an open brace sat, or -1 when no part is open; for
        // example, "a{bc}d" shows "abcd" with "bc" coloured from offset 1 to 3.
        var start = -1
        for (c in text) {
            // A second '{' while a part is open, or a '}' with none open, is appended as a plain
            // character; an unclosed '{' is dropped and the text after it stays uncoloured.
            when {
                c == '{' && start < 0 -> start = out.length
                c == '}' && start >= 0 -> {
                    out.setSpan(ForegroundColorSpan(color), start, out.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    start = -1
                }
                else -> out.append(c)
            }
        }
        view.text = out
    }
}
