/*
 * Gets the microphone permission for a scene and reports the outcome to a
 * MicPermissionCheckCallback. requestPermission answers at once if the permission is already
 * granted. Otherwise it attaches a fresh fragment, marks it as requesting, puts the optional float
 * card over the page and asks the system; onRequestPermissionsResult then takes the card down and
 * reports. startCheck only attaches the fragment, which reports from onResume after a pause.
 * report delivers at most once per fragment and removes the fragment.
 */
package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback

/**
 * A page-less fragment that asks for the microphone (showing the app's float card over the page while
 * the system prompt is up), or that re-checks the permission once the user comes back to the page
 * (from the settings screen); either way it reports once and removes itself.
 */
internal class MicPermissionCheckFragment : Fragment() {

    private var scene = 0
    private var callback: MicPermissionCheckCallback? = null
    private var floatCard: View? = null
    private var requesting = false
    /**
     * Stays false through the first onResume after attach, so a re-check fires only after the page
     * was paused and resumed.
     */
    private var leftPage = false

    override fun onPause() {
        super.onPause()
        leftPage = true
    }

    override fun onResume() {
        super.onResume()
        // Only a re-check waits for the return; a request is answered in onRequestPermissionsResult.
        if (leftPage && !requesting) report(isGranted(requireContext()))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        floatCard?.let { (it.parent as? ViewGroup)?.removeView(it) }
        floatCard = null
        // An empty grantResults counts as denied.
        report(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
    }

    private fun report(isGranted: Boolean) {
        // Clearing the callback first makes any later report from this fragment a no-op.
        val cb = callback ?: return
        callback = null
        AudioRecordBizHolder.logger().log("MicPermissionCheckFragment -> scene $scene: granted=$isGranted")
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        if (isGranted) cb.onGranted() else cb.onDenied()
    }

    companion object {
        private const val TAG = "mic_permission_check"
        private const val REQUEST_CODE = 0x4d

        fun isGranted(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

        fun requestPermission(scene: Int, activity: FragmentActivity, callback: MicPermissionCheckCallback, floatCard: () -> View?) {
            if (isGranted(activity)) {
                callback.onGranted()
                return
            }
            // attach commits synchronously, so the fragment is already added when
            // requestPermissions runs on it.
            val fragment = attach(scene, activity, callback)
            fragment.requesting = true
            // The card provider is called only when a request is really made; a null card means
            // nothing is added to the page.
            fragment.floatCard = floatCard()?.also { activity.findViewById<ViewGroup>(android.R.id.content).addView(it) }
            fragment.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_CODE)
        }

        fun startCheck(scene: Int, activity: FragmentActivity, callback: MicPermissionCheckCallback, logger: AudioRecordBizHolder.Logger) {
            logger.log("MicPermissionCheckFragment -> re-check when the user returns, scene $scene")
            attach(scene, activity, callback)
        }

        private fun attach(scene: Int, activity: FragmentActivity, callback: MicPermissionCheckCallback): MicPermissionCheckFragment {
            val fragment = MicPermissionCheckFragment()
            fragment.scene = scene
            fragment.callback = callback
            // Each call adds a new fragment under the same tag; earlier ones are not looked up or
            // replaced.
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
            return fragment
        }
    }
}
