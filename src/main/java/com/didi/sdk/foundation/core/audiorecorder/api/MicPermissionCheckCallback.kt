package com.didi.sdk.foundation.core.audiorecorder.api

/** The result of a microphone permission check or request. */
interface MicPermissionCheckCallback {
  fun onGranted()
  fun onDenied()
}
