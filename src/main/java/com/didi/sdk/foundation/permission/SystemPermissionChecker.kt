/*
 * Requests Android runtime permissions through a view-less fragment attached to a FragmentActivity
 * and reports each outcome to a PermissionApi.Callback. The companion helpers find or add that
 * fragment under a fixed tag and hand it the request. The fragment keeps each request and its
 * callback in SparseArrays keyed by request code until onRequestPermissionsResult reports a grant
 * or a denial. A separate pending list holds requests to re-check later: a foreground state of 2
 * sets a flag, and the next onStart checks every pending request, calls back once, and empties the
 * list.
 */
package com.didi.sdk.foundation.permission

import ak0.KeepMember
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.ForegroundStateListeners
import com.didi.sdk.business.api.ForegroundStateManager
import com.didi.sdk.business.api.LogManager
import com.didi.sdk.business.api.PermissionApi

/*
 * @Description 检查并请求系统权限
 */
class SystemPermissionChecker {

    /**
     * One instance per activity holds all in-flight and pending requests, so request codes must be
     * distinct within that activity.
     */
    class CheckFragment : Fragment(), ForegroundStateListeners.Listener {
        companion object {
            private const val TAG = "CheckFragment"
            private const val KF_FRAGMENT_TAG = "KfCheckFragment"
            
            /**
             * commitNow adds the fragment synchronously, so it is attached before
             * requestPermissions runs; allowing state loss avoids an exception once the activity
             * state is saved. A second call finds the same instance by tag.
             */
            fun getOrCreate(activity: FragmentActivity): CheckFragment {
                return activity.supportFragmentManager.let {
                    var fragment = it.findFragmentByTag(KF_FRAGMENT_TAG)
                    if (fragment == null) {
                        fragment = CheckFragment()
                        it.beginTransaction().add(fragment, KF_FRAGMENT_TAG).commitNowAllowingStateLoss()
                    }
                    fragment as CheckFragment
                }
            }
        }

        /**
         * Set only by the foreground callback and cleared by onStart, so an onStart without a
         * preceding foreground change skips the pending check.
         */
        private var foregroundStateChanged = false

        /**
         * SparseArray.append replaces an existing key, so a second request with the same code
         * overwrites the earlier request and callback.
         */
        private val permissions = SparseArray<PermissionApi.Request>()
        private val callbacks = SparseArray<PermissionApi.Callback?>()

        /**
         * 收起页面后需要检测的权限
         */
        private val permissionsToCheckOnStart = SparseArray<PermissionApi.Request>()

        /**
         * Kept in step with permissionsToCheckOnStart under the same request codes.
         */
        private val callbacksToCheckOnStart = SparseArray<PermissionApi.Callback?>()

        private fun saveRequest(permission: PermissionApi.Request, callback: PermissionApi.Callback?) {
            permission.requestCode.run {
                permissions.append(this, permission)
                callbacks.append(this, callback)
            }
        }

        private fun checkCameraAvailable(permission: PermissionApi.Request, callback: PermissionApi.Callback?) {
            var camera: Camera? = null
            try {
                camera = Camera.open()
                val parameters = camera.parameters
                camera.parameters = parameters
                callback?.onGranted(permission)
            } catch (e: Exception) {
                callback?.onDenied(permission)
            } finally {
                runCatching { camera?.release() }
            }
        }

        /**
         * 把本次请求添加到待检测列表中，页面回到前台后在onStart中检测一次权限状态。
         */
        fun addPendingRequest(permission: PermissionApi.Request, callback: PermissionApi.Callback?) {
            // Only records the request; no system dialog is shown, and the callback fires at the
            // next qualifying onStart.
            val requestCode = permission.requestCode
            permissionsToCheckOnStart.append(requestCode, permission)
            callbacksToCheckOnStart.append(requestCode, callback)
        }

        @KeepMember
        fun requestPermission(permission: PermissionApi.Request, callback: PermissionApi.Callback?) {
            if (permission.permissions.size == 1 && permission.permissions.contains(Manifest.permission.CAMERA)) {
                requestPermissionsNow(permission, callback)
                return
            }
            requestPermissionsNow(permission, callback)
        }

        private fun requestPermissionsNow(permission: PermissionApi.Request, callback: PermissionApi.Callback?, addPendingRequest: Boolean = false) {
            // Saved before asking the system, so the result callback can find the request by its
            // code.
            saveRequest(permission, callback)

            requestPermissions(permission.permissions, permission.requestCode)
        }

        override fun onForegroundStateChanged(foreground: Int) {
            // Any value other than 2 leaves the flag unchanged.
            if (foreground == 2) {
                // 用户返回页面了，可以检测一把待检测的权限了
                foregroundStateChanged = true
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Registered for the fragment's lifetime and removed in onDestroy, so the manager does
            // not call back into a destroyed fragment.
            ForegroundStateManager.getInstance().addListener(this)
        }

        override fun onDestroy() {
            ForegroundStateManager.getInstance().removeListener(this)
            LogManager.getInstance().info(TAG, "onDestroy, unregisterForegroundStateChangeListener")
            super.onDestroy()
        }

        override fun onRequestPermissionsResult(requestCode: Int, permis: Array<out String>, grantResults: IntArray) {
            super.onRequestPermissionsResult(requestCode, permis, grantResults)

            // Granted only when every result is granted. Empty arrays return early, leaving the
            // saved request and callback in place.
            val firstPermission = permis.getOrNull(0)
            val firstResult = grantResults.getOrNull(0)
            if (firstPermission == null || firstResult == null) return

            // Uses the saved request only if its own requestCode still equals the code the system
            // returned.
            val permission = permissions.get(requestCode, null)?.takeIf { requestCode == it.requestCode }

            if (permission != null) {
                val callback = callbacks.get(requestCode, null)

                // With results [0, -1], the second entry is not PERMISSION_GRANTED (0), so the
                // request counts as denied.
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    callback?.onGranted(permission)

                    // 权限已获取
                    permissionsToCheckOnStart.remove(requestCode)
                    callbacksToCheckOnStart.remove(requestCode)
                } else {
                    // The denial handler runs before the caller's onDenied.
                    PermissionDenialHandler.handleDenial(permission)
                    callback?.onDenied(permission)
                }
            }

            // Removed even when no matching request was found, so stale entries for this code do
            // not survive.
            permissions.remove(requestCode)
            callbacks.remove(requestCode)
        }

        override fun onStart() {
            super.onStart()
            if (!foregroundStateChanged) return

            foregroundStateChanged = false
            // 检测收起页面期间可能开启的权限
            for (i in 0 until permissionsToCheckOnStart.size()) {
                val requestCode = permissionsToCheckOnStart.keyAt(i)
                val request = permissionsToCheckOnStart.valueAt(i)

                // All of a request's permissions must be granted: with CAMERA granted and
                // RECORD_AUDIO not, onDenied is called.
                if (arePermissionsGranted(requireActivity(), request.permissions)) {
                    callbacksToCheckOnStart.get(requestCode, null)?.onGranted(request)
                } else {
                    callbacksToCheckOnStart.get(requestCode, null)?.onDenied(request)
                }
            }

            // Each pending request is reported only once, whatever the outcome.
            permissionsToCheckOnStart.clear()
            callbacksToCheckOnStart.clear()
        }

    }

    companion object {

        @JvmStatic
        @JvmOverloads
        @KeepMember
        fun isPermissionGranted(context: Context? = null, permission: String): Boolean {
            // Without a context, the check uses the application context held by AppContextHolder.
            val ctx = context ?: AppContextHolder.getInstance().appContext
            return ctx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * 是否需要在请求权限前向用户展示说明
         */
        fun shouldShowRationale(activity: Activity, permission: String): Boolean {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }

        @JvmStatic
        @JvmOverloads
        @KeepMember
        fun arePermissionsGranted(context: Context? = null, permissions: Array<String>): Boolean {
            // Stops at the first missing permission; an empty array returns true.
            for (p in permissions) {
                if (!isPermissionGranted(context, p)) {
                    return false
                }
            }

            return true
        }

        @Throws(Exception::class)
        fun requestPermission(activity: FragmentActivity, permission: PermissionApi.Request, callback: PermissionApi.Callback?) {
            // Reuses the activity's existing fragment, so calls share its maps of saved and
            // pending requests.
            CheckFragment.getOrCreate(activity).requestPermission(permission, callback)
        }

        fun addPendingRequest(activity: FragmentActivity, permission: PermissionApi.Request, callback: PermissionApi.Callback?) {
            // The request waits until the activity returns to the foreground and the fragment's
            // onStart runs.
            CheckFragment.getOrCreate(activity).addPendingRequest(permission, callback)
        }
    }
}
