/*
 * Declares the app's logging calls: a config pair, required calls that each take a nullable
 * message plus an optional tag and throwable, and optional calls. SlaveLogger implements every
 * required call by choosing a logcat priority and a tag, with DEFAULT_LOG_TAG when the call has no
 * tag parameter, and forwarding to one of its level methods. It implements none of the optional
 * ones, so on a SlaveLogger they stay silent.
 */
package com.didi.sdk.foundation.logger

import com.didi.sdk.business.api.LogConfig

/**
 * The app logger's calls. The short and default-tag forms have empty bodies: DefaultTagLogger
 * writes them; the rest are written by SlaveLogger.
 */
interface AppLogger {
    /**
     * In SlaveLogger this stores the config and passes its debuggable flag to LoggingContext.
     */
    fun applyConfig(config: LogConfig)
    /**
     * SlaveLogger only drops the stored config here; the LoggingContext debug flag keeps its last
     * value.
     */
    fun clear()
    /**
     * The Event calls log at INFO under the default tag, except Error and Warning, which log at
     * ERROR and WARN; logEventTagged keeps the caller's tag.
     */
    fun logEvent(msg: String?)
    fun logEventError(msg: String?, e: Throwable?)
    fun logEventInfo(msg: String?, e: Throwable?)
    fun logEventTagged(tag: String?, msg: String?, e: Throwable?)
    fun logEventWarning(msg: String?, e: Throwable?)
    /**
     * logNotice, logSilent, logSilentThrowable and logTimer all log at INFO in SlaveLogger;
     * logTimer records no time, only the message.
     */
    fun logNotice(tag: String?, msg: String?)
    fun logSilent(msg: String?)
    fun logSilentThrowable(msg: String?, e: Throwable?)
    fun logTimer(msg: String?)
    /**
     * logFatal(msg) goes through SlaveLogger's logAssert at the ASSERT priority, not through its
     * three-argument logFatal.
     */
    fun logFatal(msg: String?)
    /**
     * The File calls go to logcat like the rest, at INFO, or at ERROR for the two Error forms;
     * SlaveLogger opens no file.
     */
    fun logFile(tag: String?, msg: String?)
    fun logFileError(tag: String?, msg: String?, e: Throwable?)
    fun logFileSink(tag: String?, msg: String?)
    fun logFileSinkError(tag: String?, msg: String?, e: Throwable?)
    fun logFileTagPair(tag: String?, msg: String?)
    fun logFileTagged(tag: String?, msg: String?, e: Throwable?)
    fun logFileThrowable(msg: String?, e: Throwable?)
    fun logFileHeader(msg: String?)
    fun logFileMessage(msg: String?)
    /**
     * The Remote calls also end in logcat: INFO by default, ERROR for Failure and RecordFail, WARN
     * for RecordWarn, VERBOSE for Trace. SlaveLogger sends nothing anywhere.
     */
    fun logRemote(tag: String?, msg: String?, e: Throwable?)
    fun logRemoteBatch(msg: String?)
    fun logRemoteFailure(msg: String?, e: Throwable?)
    fun logRemoteFlush(msg: String?)
    fun logRemoteFlushPair(tag: String?, msg: String?)
    fun logRemoteFlushTagPair(tag: String?, msg: String?)
    fun logRemoteFlushTagged(tag: String?, msg: String?, e: Throwable?)
    fun logRemoteFlushThrowable(msg: String?, e: Throwable?)
    fun logRemoteMessage(msg: String?)
    fun logRemoteNote(msg: String?)
    fun logRemoteRecordAll(tag: String?, msg: String?, e: Throwable?)
    fun logRemoteRecordDump(tag: String?, msg: String?, e: Throwable?)
    fun logRemoteRecordFail(msg: String?, e: Throwable?)
    fun logRemoteRecordMark(msg: String?)
    fun logRemoteRecordPair(tag: String?, msg: String?)
    fun logRemoteRecordPairAlt(tag: String?, msg: String?)
    fun logRemoteRecordRaw(msg: String?)
    fun logRemoteRecordTagged(tag: String?, msg: String?, e: Throwable?)
    fun logRemoteRecordThrowable(msg: String?, e: Throwable?)
    fun logRemoteRecordWarn(msg: String?, e: Throwable?)
    fun logRemoteSink(tag: String?, msg: String?, e: Throwable?)
    fun logRemoteTagPair(tag: String?, msg: String?)
    fun logRemoteTagged(tag: String?, msg: String?, e: Throwable?)
    fun logRemoteThrowable(msg: String?, e: Throwable?)
    fun logRemoteTrace(tag: String?, msg: String?, e: Throwable?)
    fun logRemoteUpload(msg: String?, e: Throwable?)
    fun logTaggedError(tag: String?, msg: String?, e: Throwable?)
    fun logTaggedPair(tag: String?, msg: String?)
    fun logTrace(msg: String?)
    fun logDebug(msg: String?)
    fun logDebugThrowable(msg: String?, e: Throwable?)
    fun logDebugWithThrowable(tag: String?, msg: String?, e: Throwable?)
    fun logInfoThrowable(msg: String?, e: Throwable?)
    fun logInfoTagged(tag: String?, msg: String?)
    fun logInfoWithTag(tag: String?, msg: String?)
    fun logVerbose(msg: String?)
    fun logVerboseTagged(tag: String?, msg: String?)
    /**
     * Overloads logVerbose(msg) by arity: with one argument that argument is the message, and with
     * two the first is the tag.
     */
    fun logVerbose(tag: String?, msg: String?)
    fun logDebugTagged(tag: String?, msg: String?)
    fun logInfoWithTag(tag: String?, msg: String?, e: Throwable?)
    fun logWarnTagged(tag: String?, msg: String?)
    fun logWarnAlt(msg: String?, e: Throwable?)
    fun logWarnThrowable(msg: String?, e: Throwable?)
    fun logWarnMessage(msg: String?)
    fun logErrorTagged(tag: String?, msg: String?)
    fun logWarnWithThrowable(tag: String?, msg: String?, e: Throwable?)
    /**
     * The only required call that SlaveLogger maps directly to android.util.Log; logFatal and the
     * record and write assert forms all reach it.
     */
    fun logAssert(tag: String?, msg: String?, e: Throwable?)
    fun logErrorMessage(msg: String?)
    fun logErrorThrowable(msg: String?, e: Throwable?)
    fun logErrorWithTag(tag: String?, msg: String?, e: Throwable?)
    fun logMessage(msg: String?)
    fun logTaggedMessage(tag: String?, msg: String?)
    fun logMessageThrowable(msg: String?, e: Throwable?)
    fun debugTagged(tag: String?, msg: String?) {}
    fun logDefaultTagMessage(msg: String?) {}
    fun debugDefaultTag(msg: String?) {}
    fun logWarnDefaultThrowable(msg: String?, th: Throwable?) {}
    /**
     * d and e each also have a two-argument tag-and-message form further down; this one-argument
     * form takes the message only.
     */
    fun d(msg: String?) {}
    fun e(msg: String?) {}
    fun fatalDefaultMessage(msg: String?) {}
    fun logInfoDefaultThrowable(msg: String?, th: Throwable?) {}
    /**
     * i, v and w exist only in the tag-and-message form.
     */
    fun i(tag: String?, msg: String?) {}
    fun logTaggedPlain(tag: String?, msg: String?) {}
    fun logErrorDefaultThrowable(msg: String?, th: Throwable?) {}
    fun logAssertTagged(tag: String?, msg: String?) {}
    fun logVerboseDefaultMessage(msg: String?) {}
    fun logWarnDefaultMessage(msg: String?) {}
    fun logDebugTaggedThrowable(msg: String?, th: Throwable?) {}
    fun logVerboseDefaultThrowable(msg: String?, th: Throwable?) {}
    fun logWarnThrowableDefault(msg: String?, th: Throwable?) {}
    fun logInfoDefaultMessage(msg: String?) {}
    fun logFatalDefaultMessage(msg: String?) {}
    fun logInfoTaggedPlain(tag: String?, msg: String?) {}
    fun logAssertDefaultMessage(msg: String?) {}
    fun logInfoDefaultTagged(msg: String?, th: Throwable?) {}
    fun logAssertDefaultTagged(tag: String?, msg: String?) {}
    fun logVerboseDefaultTag(msg: String?) {}
    fun logWtfDefaultMessage(msg: String?) {}
    fun logWtfTagged(tag: String?, msg: String?) {}
    fun logFatalTagged(tag: String?, msg: String?) {}
    fun logAssertThrowableDefault(msg: String?, th: Throwable?) {}
    fun logDefaultTagThrowable(msg: String?, th: Throwable?) {}
    fun logInfoThrowableDefault(msg: String?, th: Throwable?) {}
    fun logErrorDefaultMessage(msg: String?) {}
    fun logWarnDefaultTag(msg: String?) {}
    fun logWtfThrowableTagged(msg: String?, th: Throwable?) {}
    fun logWarnTaggedPlain(tag: String?, msg: String?) {}
    fun logDebugDefaultThrowable(msg: String?, th: Throwable?) {}
    fun logAssertDefaultTag(msg: String?) {}
    fun logInfoDefaultTag(msg: String?) {}
    fun logErrorDefaultTagged(msg: String?, th: Throwable?) {}
    fun logVerboseTaggedPlain(tag: String?, msg: String?) {}
    fun logErrorTaggedPlain(tag: String?, msg: String?) {}
    fun logVerboseDefaultThrowableTag(msg: String?, th: Throwable?) {}
    fun logFatalTaggedPlain(tag: String?, msg: String?) {}
    fun logDebugDefaultMessage(msg: String?) {}
    fun logAssertTaggedPlain(tag: String?, msg: String?) {}
    fun logWtfDefaultThrowable(msg: String?, th: Throwable?) {}
    fun logFatalDefaultThrowable(msg: String?, th: Throwable?) {}
    fun logErrorTaggedMessage(msg: String?) {}
    fun v(tag: String?, msg: String?) {}
    fun w(tag: String?, msg: String?) {}
    fun logDebugDefaultTagThrowable(msg: String?, th: Throwable?) {}
    fun d(tag: String?, msg: String?) {}
    fun e(tag: String?, msg: String?) {}
    fun infoTaggedThrowable(msg: String?, th: Throwable?) {}
}
