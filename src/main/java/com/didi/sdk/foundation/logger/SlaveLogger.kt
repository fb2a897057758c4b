/*
 * Implements AppLogger's required logging calls on top of a set of open level methods, so the
 * priority each call gets is decided in one place. Each such call either forwards to a level
 * method such as logInfo or logError with a tag and optional throwable, or is logAssert itself,
 * and all of them end in the private write. The record and write aliases forward to level methods
 * in the same way. A subclass that overrides one level method therefore changes every call routed
 * to it. The config is the only state, set by applyConfig and cleared by clear.
 */
package com.didi.sdk.foundation.logger

import android.util.Log
import com.didi.sdk.business.api.LogConfig
import com.didi.sdk.logging.LoggingContext

/**
 * Writes log lines to android.util.Log at the level each method names; a throwable's stack
 * trace follows the message. Keeps the config it was given and sets the log SDK's debug flag from it.
 */
open class SlaveLogger : AppLogger {
    /**
     * Readable from outside but set only by applyConfig and clear; it is null before the first
     * applyConfig and after clear.
     */
    var config: LogConfig? = null
        private set

    override fun applyConfig(config: LogConfig) {
        this.config = config
        // The flag goes to the LoggingContext instance, not to this class; clear does not turn it
        // back.
        LoggingContext.getInstance().setDebug(config.debuggable)
    }

    override fun clear() {
        config = null
    }

    private fun write(priority: Int, tag: String?, msg: String?, th: Throwable?) {
        // A null msg prints as "null" in both branches. With a throwable, msg "boom" and an
        // IllegalStateException give "boom", a newline, then the stack trace.
        val text = if (th == null) msg.toString() else msg + "\n" + Log.getStackTraceString(th)
        // A null tag falls back to DEFAULT_LOG_TAG, so tagged calls passed a null tag look the
        // same as the default-tag calls.
        Log.println(priority, tag ?: DEFAULT_LOG_TAG, text)
    }

    /**
     * logPlain and logInfo both use Log.INFO; overriding one does not change the other.
     */
    open fun logPlain(tag: String?, msg: String?, th: Throwable?) = write(Log.INFO, tag, msg, th)
    open fun logDebug(tag: String?, msg: String?, th: Throwable?) = write(Log.DEBUG, tag, msg, th)
    open fun logInfo(tag: String?, msg: String?, th: Throwable?) = write(Log.INFO, tag, msg, th)
    open fun logWarn(tag: String?, msg: String?, th: Throwable?) = write(Log.WARN, tag, msg, th)
    open fun logError(tag: String?, msg: String?, th: Throwable?) = write(Log.ERROR, tag, msg, th)
    open fun logVerbose(tag: String?, msg: String?, th: Throwable?) = write(Log.VERBOSE, tag, msg, th)
    /**
     * logFatal, logAssert and logWtf all print at Log.ASSERT through Log.println, which only sets
     * the priority and does not go through Log.wtf.
     */
    open fun logFatal(tag: String?, msg: String?, th: Throwable?) = write(Log.ASSERT, tag, msg, th)
    /**
     * The only level method that is also an AppLogger member, hence override rather than open.
     */
    override fun logAssert(tag: String?, msg: String?, e: Throwable?) = write(Log.ASSERT, tag, msg, e)
    open fun logWtf(tag: String?, msg: String?, th: Throwable?) = write(Log.ASSERT, tag, msg, th)
    /**
     * The record and write forms add no behaviour: each calls the matching level method, so a
     * subclass's override of that method applies to them too.
     */
    open fun recordDebug(tag: String?, msg: String?, th: Throwable?) = logDebug(tag, msg, th)
    open fun recordVerbose(tag: String?, msg: String?, th: Throwable?) = logVerbose(tag, msg, th)
    open fun recordInfo(tag: String?, msg: String?, th: Throwable?) = logInfo(tag, msg, th)
    open fun recordWarn(tag: String?, msg: String?, th: Throwable?) = logWarn(tag, msg, th)
    open fun recordError(tag: String?, msg: String?, th: Throwable?) = logError(tag, msg, th)
    open fun recordAssert(tag: String?, msg: String?, th: Throwable?) = logAssert(tag, msg, th)
    open fun writeVerbose(tag: String?, msg: String?, th: Throwable?) = logVerbose(tag, msg, th)
    open fun writeInfo(tag: String?, msg: String?, th: Throwable?) = logInfo(tag, msg, th)
    open fun writeAssert(tag: String?, msg: String?, th: Throwable?) = logAssert(tag, msg, th)

    /**
     * Calls with no tag parameter pass DEFAULT_LOG_TAG. Calls with one pass the caller's tag
     * through unchanged, and write replaces it only when it is null.
     */
    override fun logEvent(msg: String?) = logInfo(DEFAULT_LOG_TAG, msg, null)
    override fun logEventError(msg: String?, e: Throwable?) = logError(DEFAULT_LOG_TAG, msg, e)
    override fun logEventInfo(msg: String?, e: Throwable?) = logInfo(DEFAULT_LOG_TAG, msg, e)
    override fun logEventTagged(tag: String?, msg: String?, e: Throwable?) = logInfo(tag, msg, e)
    override fun logEventWarning(msg: String?, e: Throwable?) = logWarn(DEFAULT_LOG_TAG, msg, e)
    /**
     * logNotice takes a tag but otherwise logs at INFO like the untagged calls.
     */
    override fun logNotice(tag: String?, msg: String?) = logInfo(tag, msg, null)
    override fun logSilent(msg: String?) = logInfo(DEFAULT_LOG_TAG, msg, null)
    override fun logSilentThrowable(msg: String?, e: Throwable?) = logInfo(DEFAULT_LOG_TAG, msg, e)
    override fun logTimer(msg: String?) = logInfo(DEFAULT_LOG_TAG, msg, null)
    /**
     * Routed through logAssert, so overriding the three-argument logFatal does not affect this
     * call.
     */
    override fun logFatal(msg: String?) = logAssert(DEFAULT_LOG_TAG, msg, null)
    override fun logFile(tag: String?, msg: String?) = logInfo(tag, msg, null)
    override fun logFileError(tag: String?, msg: String?, e: Throwable?) = logError(tag, msg, e)
    override fun logFileSink(tag: String?, msg: String?) = logInfo(tag, msg, null)
    override fun logFileSinkError(tag: String?, msg: String?, e: Throwable?) = logError(tag, msg, e)
    override fun logFileTagPair(tag: String?, msg: String?) = logInfo(tag, msg, null)
    override fun logFileTagged(tag: String?, msg: String?, e: Throwable?) = logInfo(tag, msg, e)
    override fun logFileThrowable(msg: String?, e: Throwable?) = logInfo(DEFAULT_LOG_TAG, msg, e)
    override fun logFileHeader(msg: String?) = logInfo(DEFAULT_LOG_TAG, msg, null)
    override fun logFileMessage(msg: String?) = logInfo(DEFAULT_LOG_TAG, msg, null)
    /**
     * The Remote calls only print to logcat here, mostly at INFO; nothing is queued or sent.
     */
    override fun logRemote(tag: String?, msg: String?, e: Throwable?) = logInfo(tag, msg, e)
    override fun logRemoteBatch(msg: String?) = logInfo(DEFAULT_LOG_TAG, msg, null)
    override fun logRemoteFailure(msg: String?, e: Throwable?) = logError(DEFAULT_LOG_TAG, msg, e)
    override fun logRemoteFlush(msg: String?) = logInfo(DEFAULT_LOG_TAG, msg, null)
    override fun logRemoteFlushPair(tag: String?, msg: String?) = logInfo(tag, msg, null)
    override fun logRemoteFlushTagPair(tag: String?, msg: String?) = logInfo(tag, msg, null)
    override fun logRemoteFlushTagged(tag: String?, msg: String?, e: Throwable?) = logInfo(tag, msg, e)
    override fun logRemoteFlushThrowable(msg: String?, e: Throwable?) = logInfo(DEFAULT_LOG_TAG, msg, e)
    override fun logRemoteMessage(msg: String?) = logInfo(DEFAULT_LOG_TAG, msg, null)
    override fun logRemoteNote(msg: String?) = logInfo(DEFAULT_LOG_TAG, msg, null)
    override fun logRemoteRecordAll(tag: String?, msg: String?, e: Throwable?) = logInfo(tag, msg, e)
    override fun logRemoteRecordDump(tag: String?, msg: String?, e: Throwable?) = logInfo(tag, msg, e)
    override fun logRemoteRecordFail(msg: String?, e: Throwable?) = logError(DEFAULT_LOG_TAG, msg, e)
    override fun logRemoteRecordMark(msg: String?) = logInfo(DEFAULT_LOG_TAG, msg, null)
    override fun logRemoteRecordPair(tag: String?, msg: String?) = logInfo(tag, msg, null)
    override fun logRemoteRecordPairAlt(tag: String?, msg: String?) = logInfo(tag, msg, null)
    override fun logRemoteRecordRaw(msg: String?) = logInfo(DEFAULT_LOG_TAG, msg, null)
    override fun logRemoteRecordTagged(tag: String?, msg: String?, e: Throwable?) = logInfo(tag, msg, e)
    override fun logRemoteRecordThrowable(msg: String?, e: Throwable?) = logInfo(DEFAULT_LOG_TAG, msg, e)
    override fun logRemoteRecordWarn(msg: String?, e: Throwable?) = logWarn(DEFAULT_LOG_TAG, msg, e)
    override fun logRemoteSink(tag: String?, msg: String?, e: Throwable?) = logInfo(tag, msg, e)
    override fun logRemoteTagPair(tag: String?, msg: String?) = logInfo(tag, msg, null)
    override fun logRemoteTagged(tag: String?, msg: String?, e: Throwable?) = logInfo(tag, msg, e)
    override fun logRemoteThrowable(msg: String?, e: Throwable?) = logInfo(DEFAULT_LOG_TAG, msg, e)
    /**
     * The one Remote call at VERBOSE.
     */
    override fun logRemoteTrace(tag: String?, msg: String?, e: Throwable?) = logVerbose(tag, msg, e)
    override fun logRemoteUpload(msg: String?, e: Throwable?) = logInfo(DEFAULT_LOG_TAG, msg, e)
    override fun logTaggedError(tag: String?, msg: String?, e: Throwable?) = logError(tag, msg, e)
    override fun logTaggedPair(tag: String?, msg: String?) = logInfo(tag, msg, null)
    override fun logTrace(msg: String?) = logVerbose(DEFAULT_LOG_TAG, msg, null)
    /**
     * Resolves to the three-argument logDebug, not to itself, because the argument counts differ.
     */
    override fun logDebug(msg: String?) = logDebug(DEFAULT_LOG_TAG, msg, null)
    override fun logDebugThrowable(msg: String?, e: Throwable?) = logDebug(DEFAULT_LOG_TAG, msg, e)
    override fun logDebugWithThrowable(tag: String?, msg: String?, e: Throwable?) = logDebug(tag, msg, e)
    override fun logInfoThrowable(msg: String?, e: Throwable?) = logInfo(DEFAULT_LOG_TAG, msg, e)
    override fun logInfoTagged(tag: String?, msg: String?) = logInfo(tag, msg, null)
    override fun logInfoWithTag(tag: String?, msg: String?) = logInfo(tag, msg, null)
    override fun logVerbose(msg: String?) = logVerbose(DEFAULT_LOG_TAG, msg, null)
    override fun logVerboseTagged(tag: String?, msg: String?) = logVerbose(tag, msg, null)
    /**
     * Both two-argument verbose calls, logVerboseTagged and this overload, print the same way: tag
     * first, message second, at VERBOSE.
     */
    override fun logVerbose(tag: String?, msg: String?) = logVerbose(tag, msg, null)
    override fun logDebugTagged(tag: String?, msg: String?) = logDebug(tag, msg, null)
    override fun logInfoWithTag(tag: String?, msg: String?, e: Throwable?) = logInfo(tag, msg, e)
    override fun logWarnTagged(tag: String?, msg: String?) = logWarn(tag, msg, null)
    override fun logWarnAlt(msg: String?, e: Throwable?) = logWarn(DEFAULT_LOG_TAG, msg, e)
    override fun logWarnThrowable(msg: String?, e: Throwable?) = logWarn(DEFAULT_LOG_TAG, msg, e)
    override fun logWarnMessage(msg: String?) = logWarn(DEFAULT_LOG_TAG, msg, null)
    override fun logErrorTagged(tag: String?, msg: String?) = logError(tag, msg, null)
    override fun logWarnWithThrowable(tag: String?, msg: String?, e: Throwable?) = logWarn(tag, msg, e)
    /**
     * The Error calls with no tag parameter use DEFAULT_LOG_TAG at Log.ERROR; logErrorTagged and
     * logErrorWithTag use the caller's tag.
     */
    override fun logErrorMessage(msg: String?) = logError(DEFAULT_LOG_TAG, msg, null)
    override fun logErrorThrowable(msg: String?, e: Throwable?) = logError(DEFAULT_LOG_TAG, msg, e)
    override fun logErrorWithTag(tag: String?, msg: String?, e: Throwable?) = logError(tag, msg, e)
    /**
     * logMessage and its tagged and throwable forms are plain INFO writes.
     */
    override fun logMessage(msg: String?) = logInfo(DEFAULT_LOG_TAG, msg, null)
    override fun logTaggedMessage(tag: String?, msg: String?) = logInfo(tag, msg, null)
    override fun logMessageThrowable(msg: String?, e: Throwable?) = logInfo(DEFAULT_LOG_TAG, msg, e)
}
