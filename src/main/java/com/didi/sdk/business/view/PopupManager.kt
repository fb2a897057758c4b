/*
 * Shows a PopupFragment, a plain dialog whose only view is a text view displaying the listener's
 * popup url, through the single instance from getInstance. Every popup is shown with the same tag,
 * TAG.
 */
package com.didi.sdk.business.view

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import popup.PopupClickListener

/** Shows server popups in a fragment manager; a tap on the popup runs its listener and closes it. */
class PopupManager private constructor() {

    fun show(fragmentManager: FragmentManager, listener: PopupClickListener, priority: Int) {
        PopupFragment().also { it.listener = listener }.show(fragmentManager, TAG)
    }

    class PopupFragment : DialogFragment() {
        /**
         * Set only in show, so after the system recreates the fragment it is null; the safe calls
         * then show no text and the tap only dismisses.
         */
        var listener: PopupClickListener? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext()).apply {
            setContentView(TextView(context).apply {
                text = listener?.popInfo?.url
                setOnClickListener {
                    listener?.onClick()
                    dismissAllowingStateLoss()
                }
            })
        }
    }

    companion object {
        const val TAG = "dispatch_popup"
        private val INSTANCE = PopupManager()

        @JvmStatic
        fun getInstance(): PopupManager = INSTANCE
    }
}
