/*
 * Subtype of AudioRecordStateListener that adds no members; only its type distinguishes it.
 */
package com.didi.sdk.foundation.core.audiorecorder.api

interface  StickyAudioRecordStateListener:AudioRecordStateListener{
}
