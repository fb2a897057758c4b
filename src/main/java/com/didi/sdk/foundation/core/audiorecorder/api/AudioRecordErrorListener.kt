/*
 * Callback for recording failures, receiving an Int error code.
 */
package com.didi.sdk.foundation.core.audiorecorder.api

interface AudioRecordErrorListener {

  fun onError(errCode: Int)
}
