package com.didi.sdk.business.view

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows dialog fragments on a FragmentManager, now or after a delay; without one nothing shows. */
class DialogHelper private constructor() {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun showDialog(fm: FragmentManager?, dialog: DialogFragment, delayMillis: Int): Boolean {
        if (fm == null || fm.isStateSaved) return false
        val show = { dialog.show(fm, dialog.javaClass.simpleName) }
        if (delayMillis > 0) handler.postDelayed(show, delayMillis.toLong()) else show()
        return true
    }

    companion object {
        @JvmStatic
        val instance = DialogHelper()
    }
}
