package com.didi.sdk.foundation.core.audiorecorder.api

/** Told when in-trip recording starts, stops, pauses or resumes. */
interface AudioRecordStateListener {
  fun onAudioRecordStart()
  fun onAudioRecordStop()
  fun onAudioRecordPause()
  fun onAudioRecordResume()
}
