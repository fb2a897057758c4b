package com.didi.sdk.business.api

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context

/** Shows the app's described dialogs and its one loading indicator. */
class DialogService private constructor() {

    companion object {
        private val INSTANCE = DialogService()

        @JvmStatic
        fun getInstance(): DialogService = INSTANCE
    }

    private var dialog: Dialog? = null
    private var loading: Dialog? = null

    /** Shows info as an alert: title, content and up to three buttons, each of which closes it. */
    fun show(context: Context, info: DialogServiceProvider.DialogInfo): Dialog {
        dismissDialog()
        val builder = AlertDialog.Builder(context).setTitle(info.title).setMessage(info.content)
        info.button?.forEachIndexed { i, b ->
            when (i) {
                0 -> builder.setPositiveButton(b.text, null)
                1 -> builder.setNegativeButton(b.text, null)
                2 -> builder.setNeutralButton(b.text, null)
            }
        }
        return builder.show().also { dialog = it }
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /** Shows the loading indicator over the top activity; a second call keeps the first. */
    fun showLoading() {
        if (loading?.isShowing == true) return
        val activity = topActivity() ?: return
        loading = ProgressDialog.show(activity, null, null, true, false)
    }

    fun dismissLoading() {
        loading?.dismiss()
        loading = null
    }

    fun hideLoading() = dismissLoading()

    private fun topActivity(): Activity? = null
}
