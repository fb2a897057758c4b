/*
 * Shows a TextView with the given text, or hides it when the text is null or blank; a null view is
 * ignored. setTextOrHide hides with INVISIBLE, which keeps the layout space, while
 * setTextWithPredicate uses GONE, which removes it.
 */
@file:JvmName("TextsKt")

package com.kf.universal.pay.onecar.util

import android.view.View
import android.widget.TextView

/**
 * 内容不为空白时，设置文字，否则隐藏
 */
fun setTextOrHide(view: TextView?, sequence: CharSequence?) {
    view?.run {
        if (sequence.isNullOrBlank()) {
            visibility = View.INVISIBLE
        } else {
            text = sequence
            visibility = View.VISIBLE
        }
    }
}

// predicate 返回 true 表示已自行处理文字，此时不再设置文字
fun setTextWithPredicate(
    view: TextView?,
    text: CharSequence?,
    predicate: ((TextView, CharSequence) -> Boolean)? = null
): Boolean {
    view ?: return false
    if (text.isNullOrBlank()) {
        view.visibility = View.GONE
        return false
    }
    // A null predicate or a false result lets the view take the text. The view is made visible
    // either way.
    if (predicate?.invoke(view, text) != true) {
        view.text = text
    }
    view.visibility = View.VISIBLE
    return true
}

/**
 * 内容不为空白时，设置文字，否则不作任何操作
 */
fun setTextIfValid(view: TextView?, sequence: CharSequence?): Boolean {
    view ?: return false
    if (sequence.isNullOrBlank()) {
        return false
    }
    view.text = sequence
    return true
}

fun setTextOrDefault(view: TextView?, text: CharSequence?, default: CharSequence) {
    view ?: return
    // Blank text such as "  " falls back to default. Visibility is left unchanged.
    view.text = if (text.isNullOrBlank()) {
        default
    } else {
        text
    }
}
