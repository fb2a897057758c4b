package com.didi.sdk.business.api

import android.app.Activity
import android.app.Dialog
import android.content.Context
import app.loading.LoadingDialog

/** Shows the app's described dialogs and its one loading indicator. */
class DialogService private constructor() {

    companion object {
        private val INSTANCE = DialogService()

        @JvmStatic
        fun getInstance(): DialogService = INSTANCE
    }

    private var dialog: Dialog? = null
    private var loading: DialogServiceProvider.LoadingDelegate? = null

    /** Shows the dialog info describes (see DialogServiceManager), closing the one shown before. */
    fun show(context: Context, info: DialogServiceProvider.DialogInfo): Dialog {
        dismissDialog()
        return DialogServiceManager.getInstance().createDialog(context, info).also {
            it.show()
            dialog = it
        }
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /** Shows the loading indicator over the top activity; a second call keeps the first. */
    fun showLoading() {
        if (loading?.isShowing() == true) return
        val activity = topActivity() ?: return
        loading = LoadingDialog.create(activity, null, false, true, null).also { it.show() }
    }

    fun dismissLoading() {
        loading?.dismiss()
        loading = null
    }

    fun hideLoading() = dismissLoading()

    private fun topActivity(): Activity? = AppContextHolder.getInstance().topActivity
}
