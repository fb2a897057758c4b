/*
 * Gives one shared AppLogger entry point that passes every logging, configuration and clearing
 * call to a single wrapped AppLogger. Callers reach the shared instance through getInstance, whose
 * holder object builds a DelegatingLogger with the default slave on first use; other code can
 * still construct its own instance around any AppLogger. initialize checks the config's context
 * before forwarding it, while applyConfig forwards without that check. The only state is the slave
 * reference, which every call reads and nothing reassigns, so all calls on one instance reach the
 * same target.
 */
package com.didi.sdk.foundation.logger

import annotations.Keep
import com.didi.sdk.business.api.LogConfig
import java.util.Objects
import kotlin.jvm.JvmStatic

/**
 * Every AppLogger call is forwarded unchanged to slave, with no filtering, formatting or buffering
 * here. Log behaviour is therefore decided entirely by the slave passed in, which is
 * DefaultTagLogger unless one is supplied. The slave is fixed at construction and cannot be
 * swapped afterwards.
 */
class DelegatingLogger(private val slave: AppLogger = DefaultTagLogger()) : AppLogger {

    /**
     * Holds only the static accessor; the instance lives in InstanceHolder, so it is built when
     * getInstance is first called rather than when DelegatingLogger itself is loaded.
     */
    companion object {

        @Keep
        @JvmStatic
        fun getInstance(): DelegatingLogger = InstanceHolder.instance
    }

    /**
     * Passes the config straight through with no context check; use initialize when that check is
     * wanted. Whether repeated calls replace or merge earlier settings is decided by the slave.
     */
    override fun applyConfig(config: LogConfig) {
        slave.applyConfig(config)
    }

    /**
     * Has no override modifier, so it is not part of AppLogger and is reachable only through a
     * DelegatingLogger reference, not through the interface type.
     */
    fun initialize(config: LogConfig) {
        // Throws NullPointerException with this message when config.context is null, so a config
        // without a context never reaches the slave through this path.
        Objects.requireNonNull(config.context, "The context of logger shouldn't be null.")
        // Runs only after the check has passed; the actual configuration work happens in the
        // slave's applyConfig.
        this.applyConfig(config)
    }

    /**
     * What clear discards or resets is defined by the slave; this class keeps no buffered state of
     * its own.
     */
    override fun clear() {
        slave.clear()
    }

    /**
     * Like every forwarder below, a null msg, tag or e is passed on as null; whether nulls are
     * printed, replaced or skipped is up to the slave.
     */
    override fun logEvent(
        msg: String?
    ) {
        slave.logEvent(msg)
    }

    override fun logEventError(
        msg: String?,
        e: Throwable?
    ) {
        slave.logEventError(msg, e)
    }

    override fun logEventInfo(
        msg: String?,
        e: Throwable?
    ) {
        slave.logEventInfo(msg, e)
    }

    override fun logEventTagged(
        tag: String?,
        msg: String?,
        e: Throwable?
    ) {
        slave.logEventTagged(tag, msg, e)
    }

    override fun logEventWarning(
        msg: String?,
        e: Throwable?
    ) {
        slave.logEventWarning(msg, e)
    }

    override fun logNotice(
        tag: String?,
        msg: String?
    ) {
        slave.logNotice(tag, msg)
    }

    override fun logSilent(
        msg: String?
    ) {
        slave.logSilent(msg)
    }

    override fun logSilentThrowable(
        msg: String?,
        e: Throwable?
    ) {
        slave.logSilentThrowable(msg, e)
    }

    override fun logTimer(
        msg: String?
    ) {
        slave.logTimer(msg)
    }

    /**
     * Nothing here throws or ends the process for a fatal message; any such effect can only come
     * from the slave.
     */
    override fun logFatal(msg: String?) {
        slave.logFatal(msg)
    }

    override fun logFile(
        tag: String?,
        msg: String?
    ) {
        slave.logFile(tag, msg)
    }

    override fun logFileError(
        tag: String?,
        msg: String?,
        e: Throwable?
    ) {
        slave.logFileError(tag, msg, e)
    }

    override fun logFileSink(
        tag: String?,
        msg: String?
    ) {
        slave.logFileSink(tag, msg)
    }

    override fun logFileSinkError(
        tag: String?,
        msg: String?,
        e: Throwable?
    ) {
        slave.logFileSinkError(tag, msg, e)
    }

    override fun logFileTagPair(
        tag: String?,
        msg: String?
    ) {
        slave.logFileTagPair(tag, msg)
    }

    override fun logFileTagged(
        tag: String?,
        msg: String?,
        e: Throwable?
    ) {
        slave.logFileTagged(tag, msg, e)
    }

    override fun logFileThrowable(
        msg: String?,
        e: Throwable?
    ) {
        slave.logFileThrowable(msg, e)
    }

    override fun logFileHeader(msg: String?) {
        slave.logFileHeader(msg)
    }

    override fun logFileMessage(msg: String?) {
        slave.logFileMessage(msg)
    }

    override fun logRemote(
        tag: String?,
        msg: String?,
        e: Throwable?
    ) {
        slave.logRemote(tag, msg, e)
    }

    override fun logRemoteBatch(
        msg: String?
    ) {
        slave.logRemoteBatch(msg)
    }

    override fun logRemoteFailure(
        msg: String?,
        e: Throwable?
    ) {
        slave.logRemoteFailure(msg, e)
    }

    override fun logRemoteFlush(msg: String?) {
        slave.logRemoteFlush(msg)
    }

    override fun logRemoteFlushPair(
        tag: String?,
        msg: String?
    ) {
        slave.logRemoteFlushPair(tag, msg)
    }

    override fun logRemoteFlushTagPair(
        tag: String?,
        msg: String?
    ) {
        slave.logRemoteFlushTagPair(tag, msg)
    }

    override fun logRemoteFlushTagged(
        tag: String?,
        msg: String?,
        e: Throwable?
    ) {
        slave.logRemoteFlushTagged(tag, msg, e)
    }

    override fun logRemoteFlushThrowable(
        msg: String?,
        e: Throwable?
    ) {
        slave.logRemoteFlushThrowable(msg, e)
    }

    override fun logRemoteMessage(msg: String?) {
        slave.logRemoteMessage(msg)
    }

    override fun logRemoteNote(msg: String?) {
        slave.logRemoteNote(msg)
    }

    override fun logRemoteRecordAll(
        tag: String?,
        msg: String?,
        e: Throwable?
    ) {
        slave.logRemoteRecordAll(tag, msg, e)
    }

    override fun logRemoteRecordDump(
        tag: String?,
        msg: String?,
        e: Throwable?
    ) {
        slave.logRemoteRecordDump(tag, msg, e)
    }

    override fun logRemoteRecordFail(
        msg: String?,
        e: Throwable?
    ) {
        slave.logRemoteRecordFail(msg, e)
    }

    override fun logRemoteRecordMark(msg: String?) {
        slave.logRemoteRecordMark(msg)
    }

    override fun logRemoteRecordPair(
        tag: String?,
        msg: String?
    ) {
        slave.logRemoteRecordPair(tag, msg)
    }

    override fun logRemoteRecordPairAlt(
        tag: String?,
        msg: String?
    ) {
        slave.logRemoteRecordPairAlt(tag, msg)
    }

    override fun logRemoteRecordRaw(msg: String?) {
        slave.logRemoteRecordRaw(msg)
    }

    override fun logRemoteRecordTagged(
        tag: String?,
        msg: String?,
        e: Throwable?
    ) {
        slave.logRemoteRecordTagged(tag, msg, e)
    }

    override fun logRemoteRecordThrowable(
        msg: String?,
        e: Throwable?
    ) {
        slave.logRemoteRecordThrowable(msg, e)
    }

    override fun logRemoteRecordWarn(
        msg: String?,
        e: Throwable?
    ) {
        slave.logRemoteRecordWarn(msg, e)
    }

    override fun logRemoteSink(
        tag: String?,
        msg: String?,
        e: Throwable?
    ) {
        slave.logRemoteSink(tag, msg, e)
    }

    override fun logRemoteTagPair(
        tag: String?,
        msg: String?
    ) {
        slave.logRemoteTagPair(tag, msg)
    }

    override fun logRemoteTagged(
        tag: String?,
        msg: String?,
        e: Throwable?
    ) {
        slave.logRemoteTagged(tag, msg, e)
    }

    override fun logRemoteThrowable(
        msg: String?,
        e: Throwable?
    ) {
        slave.logRemoteThrowable(msg, e)
    }

    override fun logRemoteTrace(
        tag: String?,
        msg: String?,
        e: Throwable?
    ) {
        slave.logRemoteTrace(tag, msg, e)
    }

    override fun logRemoteUpload(
        msg: String?,
        e: Throwable?
    ) {
        slave.logRemoteUpload(msg, e)
    }

    override fun logTaggedError(
        tag: String?,
        msg: String?,
        e: Throwable?
    ) {
        slave.logTaggedError(tag, msg, e)
    }

    override fun logTaggedPair(
        tag: String?,
        msg: String?
    ) {
        slave.logTaggedPair(tag, msg)
    }

    override fun logTrace(msg: String?) {
        slave.logTrace(msg)
    }

    /**
     * As a Kotlin object, the JVM initializes this once, on first access from getInstance, and
     * class initialization is serialized, so concurrent first calls still see one instance.
     */
    private object InstanceHolder {
        /**
         * Uses the default constructor argument, so the shared instance delegates to a
         * DefaultTagLogger. A DelegatingLogger built with another slave is a separate object that
         * getInstance never returns.
         */
        val instance = DelegatingLogger()
    }

    override fun logDebug(msg: String?) {
        slave.logDebug(msg)
    }

    override fun logDebugThrowable(msg: String?, e: Throwable?) {
        slave.logDebugThrowable(msg, e)
    }
    /**
     * Differs from logDebugThrowable only by the extra tag, which is forwarded as given.
     */
    override fun logDebugWithThrowable(tag: String?, msg: String?, e: Throwable?) {
        slave.logDebugWithThrowable(tag, msg, e)
    }

    override fun logInfoThrowable(msg: String?, e: Throwable?) {
        slave.logInfoThrowable(msg, e)
    }
    override fun logInfoTagged(tag: String?, msg: String?) {
        slave.logInfoTagged(tag, msg)
    }

    /**
     * Two-argument overload; the three-argument form further down adds a Throwable. Kotlin chooses
     * by argument count, so each reaches the slave overload with the same shape.
     */
    override fun logInfoWithTag(tag: String?, msg: String?) {
        slave.logInfoWithTag(tag, msg)
    }

    override fun logVerbose(msg: String?) {
        slave.logVerbose(msg)
    }
    override fun logVerboseTagged(tag: String?, msg: String?) {
        slave.logVerboseTagged(tag, msg)
    }
    /**
     * Overload of the one-argument logVerbose: a call with two strings lands here, while a call
     * with a single string is treated as the message with no tag.
     */
    override fun logVerbose(tag: String?, msg: String?) {
        slave.logVerbose(tag, msg)
    }

    override fun logDebugTagged(tag: String?, msg: String?) {
        slave.logDebugTagged(tag, msg)
    }

    override fun logInfoWithTag(tag: String?, msg: String?, e: Throwable?) {
        slave.logInfoWithTag(tag, msg, e)
    }

    override fun logWarnTagged(tag: String?, msg: String?) {
        slave.logWarnTagged(tag, msg)
    }

    override fun logWarnAlt(msg: String?, e: Throwable?) {
        slave.logWarnAlt(msg, e)
    }

    override fun logWarnThrowable(msg: String?, e: Throwable?) {
        slave.logWarnThrowable(msg, e)
    }

    override fun logWarnMessage(msg: String?) {
        slave.logWarnMessage(msg)
    }

    override fun logErrorTagged(tag: String?, msg: String?) {
        slave.logErrorTagged(tag, msg)
    }

    override fun logWarnWithThrowable(tag: String?, msg: String?, e: Throwable?) {
        slave.logWarnWithThrowable(tag, msg, e)
    }

    /**
     * Forwarded as-is; any assertion behaviour, such as throwing, comes from the slave and not
     * from this wrapper.
     */
    override fun logAssert(tag: String?, msg: String?, e: Throwable?) {
        slave.logAssert(tag, msg, e)
    }

    override fun logErrorMessage(msg: String?) {
        slave.logErrorMessage(msg)
    }

    override fun logErrorThrowable(msg: String?, e: Throwable?) {
        slave.logErrorThrowable(msg, e)
    }

    override fun logErrorWithTag(tag: String?, msg: String?, e: Throwable?) {
        slave.logErrorWithTag(tag, msg, e)
    }

    override fun logMessage(msg: String?) {
        slave.logMessage(msg)
    }

    override fun logTaggedMessage(tag: String?, msg: String?) {
        slave.logTaggedMessage(tag, msg)
    }

    /**
     * Last forwarder. Because this concrete class implements AppLogger directly, a new interface
     * method without a default body needs a matching override here before the class compiles
     * again.
     */
    override fun logMessageThrowable(msg: String?, e: Throwable?) {
        slave.logMessageThrowable(msg, e)
    }

}
