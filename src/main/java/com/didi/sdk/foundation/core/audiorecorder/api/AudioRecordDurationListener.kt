/*
 * Callback notified when the recording duration changes, passing the new value as an Int.
 */
package com.didi.sdk.foundation.core.audiorecorder.api

interface AudioRecordDurationListener {

  fun onDurationChanged(duration: Int)
}
