/*
 * Turns a DialogInfo into a platform AlertDialog without showing it; DialogService shows the
 * result. Only the title, the content and the button texts are used.
 */
package com.didi.sdk.business.api

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

/** Builds the dialog a DialogInfo describes: title, content and up to three buttons that close it. */
class DialogServiceManager private constructor() {

    companion object {
        private val INSTANCE = DialogServiceManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    fun createDialog(context: Context, info: DialogServiceProvider.DialogInfo): Dialog {
        val builder = AlertDialog.Builder(context).setTitle(info.title).setMessage(info.content)
        // List position picks the slot: first is positive, second negative, third neutral. A
        // fourth or later button is dropped, and a null list leaves the dialog without buttons.
        info.button?.forEachIndexed { i, b ->
            when (i) {
                0 -> builder.setPositiveButton(b.text, null)
                1 -> builder.setNegativeButton(b.text, null)
                2 -> builder.setNeutralButton(b.text, null)
            }
        }
        return builder.create()
    }
}
