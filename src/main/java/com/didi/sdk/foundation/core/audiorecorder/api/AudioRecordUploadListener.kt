package com.didi.sdk.foundation.core.audiorecorder.api

import java.io.File

/** Told how the upload of each recorded segment ended. */
interface AudioRecordUploadListener {
  fun onUploadSuccess(file: File)
  fun onUploadFailed(file: File)
}
