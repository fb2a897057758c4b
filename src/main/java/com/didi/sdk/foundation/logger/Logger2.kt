package com.didi.sdk.foundation.logger

import com.didi.sdk.business.api.LogConfig

/**
 * The app logger's calls. The short and default-tag forms have empty bodies: DefaultTagLogger
 * writes them; the rest are written by SlaveLogger.
 */
interface Logger2 {
    fun applyConfig(config: LogConfig)
    fun clear()
    fun logEvent(msg: String?)
    fun logEventError(msg: String?, e: Throwable?)
    fun logEventInfo(msg: String?, e: Throwable?)
    fun logEventTagged(tag: String?, msg: String?, e: Throwable?)
    fun logEventWarning(msg: String?, e: Throwable?)
    fun logNotice(tag: String?, msg: String?)
    fun logSilent(msg: String?)
    fun logSilentThrowable(msg: String?, e: Throwable?)
    fun logTimer(msg: String?)
    fun logFatal(msg: String?)
    fun logFile(tag: String?, msg: String?)
    fun logFileError(tag: String?, msg: String?, e: Throwable?)
    fun logFileSink(tag: String?, msg: String?)
    fun logFileSinkError(tag: String?, msg: String?, e: Throwable?)
    fun logFileTagPair(tag: String?, msg: String?)
    fun logFileTagged(tag: String?, msg: String?, e: Throwable?)
    fun logFileThrowable(msg: String?, e: Throwable?)
    fun logFileHeader(msg: String?)
    fun logFileMessage(msg: String?)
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
    fun logVerbose(tag: String?, msg: String?)
    fun logDebugTagged(tag: String?, msg: String?)
    fun logInfoWithTag(tag: String?, msg: String?, e: Throwable?)
    fun logWarnTagged(tag: String?, msg: String?)
    fun logWarnAlt(msg: String?, e: Throwable?)
    fun logWarnThrowable(msg: String?, e: Throwable?)
    fun logWarnMessage(msg: String?)
    fun logErrorTagged(tag: String?, msg: String?)
    fun logWarnWithThrowable(tag: String?, msg: String?, e: Throwable?)
    fun logAssert(tag: String?, msg: String?, e: Throwable?)
    fun logErrorMessage(msg: String?)
    fun logErrorThrowable(msg: String?, e: Throwable?)
    fun logErrorWithTag(tag: String?, msg: String?, e: Throwable?)
    fun logMessage(msg: String?)
    fun logTaggedMessage(tag: String?, msg: String?)
    fun logMessageThrowable(msg: String?, e: Throwable?)
    fun debugTagged(str: String?, str2: String?) {}
    fun logDefaultTagMessage(str: String?) {}
    fun debugDefaultTag(str: String?) {}
    fun logWarnDefaultThrowable(str: String?, th: Throwable?) {}
    fun d(str: String?) {}
    fun e(str: String?) {}
    fun fatalDefaultMessage(str: String?) {}
    fun logInfoDefaultThrowable(str: String?, th: Throwable?) {}
    fun i(str: String?, str2: String?) {}
    fun logTaggedPlain(str: String?, str2: String?) {}
    fun logErrorDefaultThrowable(str: String?, th: Throwable?) {}
    fun logAssertTagged(str: String?, str2: String?) {}
    fun logVerboseDefaultMessage(str: String?) {}
    fun logWarnDefaultMessage(str: String?) {}
    fun logDebugTaggedThrowable(str: String?, th: Throwable?) {}
    fun logVerboseDefaultThrowable(str: String?, th: Throwable?) {}
    fun logWarnThrowableDefault(str: String?, th: Throwable?) {}
    fun logInfoDefaultMessage(str: String?) {}
    fun logFatalDefaultMessage(str: String?) {}
    fun logInfoTaggedPlain(str: String?, str2: String?) {}
    fun logAssertDefaultMessage(str: String?) {}
    fun logInfoDefaultTagged(str: String?, th: Throwable?) {}
    fun logAssertDefaultTagged(str: String?, str2: String?) {}
    fun logVerboseDefaultTag(str: String?) {}
    fun logWtfDefaultMessage(str: String?) {}
    fun logWtfTagged(str: String?, str2: String?) {}
    fun logFatalTagged(str: String?, str2: String?) {}
    fun logAssertThrowableDefault(str: String?, th: Throwable?) {}
    fun logDefaultTagThrowable(str: String?, th: Throwable?) {}
    fun logInfoThrowableDefault(str: String?, th: Throwable?) {}
    fun logErrorDefaultMessage(str: String?) {}
    fun logWarnDefaultTag(str: String?) {}
    fun logWtfThrowableTagged(str: String?, th: Throwable?) {}
    fun logWarnTaggedPlain(str: String?, str2: String?) {}
    fun logDebugDefaultThrowable(str: String?, th: Throwable?) {}
    fun logAssertDefaultTag(str: String?) {}
    fun logInfoDefaultTag(str: String?) {}
    fun logErrorDefaultTagged(str: String?, th: Throwable?) {}
    fun logVerboseTaggedPlain(str: String?, str2: String?) {}
    fun logErrorTaggedPlain(str: String?, str2: String?) {}
    fun logVerboseDefaultThrowableTag(str: String?, th: Throwable?) {}
    fun logFatalTaggedPlain(str: String?, str2: String?) {}
    fun logDebugDefaultMessage(str: String?) {}
    fun logAssertTaggedPlain(str: String?, str2: String?) {}
    fun logWtfDefaultThrowable(str: String?, th: Throwable?) {}
    fun logFatalDefaultThrowable(str: String?, th: Throwable?) {}
    fun logErrorTaggedMessage(str: String?) {}
    fun v(str: String?, str2: String?) {}
    fun w(str: String?, str2: String?) {}
    fun logDebugDefaultTagThrowable(str: String?, th: Throwable?) {}
    fun d(str: String?, str2: String?) {}
    fun e(str: String?, str2: String?) {}
    fun infoTaggedThrowable(str: String?, th: Throwable?) {}
}
