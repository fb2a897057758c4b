/*
 * Maps the AppLogger interface onto methods inherited from SlaveLogger. Each override makes
 * exactly one super call, passing the caller's tag through unchanged or using DEFAULT_LOG_TAG, and
 * passing null where it takes no Throwable. The class keeps no state of its own, so calls need no
 * particular order. Which SlaveLogger method a call reaches is fixed per override and spans the
 * logX, recordX, writeX and logPlain methods, so the AppLogger name alone does not show which
 * level is written.
 */
package com.didi.sdk.foundation.logger

import androidx.annotation.RestrictTo

/**
 * Forwards every [AppLogger] call to [SlaveLogger]; calls without a tag use the tag "default".
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class DefaultTagLogger : SlaveLogger(), AppLogger {
    /**
     * The tag is forwarded as given, so a null tag reaches recordDebug as null rather than being
     * replaced. Only overrides without a tag parameter use DEFAULT_LOG_TAG.
     */
    override fun debugTagged(tag: String?, msg: String?) {
        super.recordDebug(tag, msg, null)
    }

    /**
     * Example: logDefaultTagMessage("ready") becomes logPlain(DEFAULT_LOG_TAG, "ready", null).
     * logPlain is also reached by logTaggedPlain and by logErrorDefaultThrowable, the last one
     * with its Throwable.
     */
    override fun logDefaultTagMessage(msg: String?) {
        super.logPlain(DEFAULT_LOG_TAG, msg, null)
    }

    override fun debugDefaultTag(msg: String?) {
        super.recordDebug(DEFAULT_LOG_TAG, msg, null)
    }

    override fun logVerboseTagged(tag: String?, msg: String?) {
        super.recordVerbose(tag, msg, null)
    }

    override fun logWarnDefaultThrowable(msg: String?, th: Throwable?) {
        super.logInfo(DEFAULT_LOG_TAG, msg, th)
    }

    /**
     * d and e are overloaded on arity: d(msg) uses DEFAULT_LOG_TAG, while d(tag, msg) further down
     * keeps the caller's tag. Both reach logDebug with a null Throwable.
     */
    override fun d(msg: String?) {
        super.logDebug(DEFAULT_LOG_TAG, msg, null)
    }

    override fun e(msg: String?) {
        super.logError(DEFAULT_LOG_TAG, msg, null)
    }

    /**
     * Routes to recordWarn, as logWarnThrowableDefault and logWarnTaggedPlain also do.
     * logFatalDefaultMessage is the override that sends a default-tag message to logFatal.
     */
    override fun fatalDefaultMessage(msg: String?) {
        super.recordWarn(DEFAULT_LOG_TAG, msg, null)
    }

    /**
     * The Throwable goes to recordAssert unchanged; a call with th = null is the same as
     * logAssertDefaultTag(msg).
     */
    override fun logInfoDefaultThrowable(msg: String?, th: Throwable?) {
        super.recordAssert(DEFAULT_LOG_TAG, msg, th)
    }

    override fun i(tag: String?, msg: String?) {
        super.logInfo(tag, msg, null)
    }

    override fun logTaggedPlain(tag: String?, msg: String?) {
        super.logPlain(tag, msg, null)
    }

    override fun logErrorDefaultThrowable(msg: String?, th: Throwable?) {
        super.logPlain(DEFAULT_LOG_TAG, msg, th)
    }

    /**
     * writeAssert is reached from three overrides: here with the caller's tag, and from
     * logInfoDefaultTagged and logVerboseDefaultTag with DEFAULT_LOG_TAG.
     */
    override fun logAssertTagged(tag: String?, msg: String?) {
        super.writeAssert(tag, msg, null)
    }

    override fun logVerboseDefaultMessage(msg: String?) {
        super.recordVerbose(DEFAULT_LOG_TAG, msg, null)
    }

    override fun logWarnDefaultMessage(msg: String?) {
        super.writeVerbose(DEFAULT_LOG_TAG, msg, null)
    }

    /**
     * Despite "Tagged" in the name, the tag is always "default"; the message goes to
     * recordError.
     */
    override fun logDebugTaggedThrowable(msg: String?, th: Throwable?) {
        super.recordError(DEFAULT_LOG_TAG, msg, th)
    }

    override fun logVerboseDefaultThrowable(msg: String?, th: Throwable?) {
        super.logFatal(DEFAULT_LOG_TAG, msg, th)
    }

    override fun logWarnThrowableDefault(msg: String?, th: Throwable?) {
        super.recordWarn(DEFAULT_LOG_TAG, msg, th)
    }

    override fun logInfoDefaultMessage(msg: String?) {
        super.recordInfo(DEFAULT_LOG_TAG, msg, null)
    }

    override fun logFatalDefaultMessage(msg: String?) {
        super.logFatal(DEFAULT_LOG_TAG, msg, null)
    }

    override fun logInfoTaggedPlain(tag: String?, msg: String?) {
        super.writeInfo(tag, msg, null)
    }

    override fun logAssertDefaultMessage(msg: String?) {
        super.logAssert(DEFAULT_LOG_TAG, msg, null)
    }

    override fun logInfoDefaultTagged(msg: String?, th: Throwable?) {
        super.writeAssert(DEFAULT_LOG_TAG, msg, th)
    }

    override fun logAssertDefaultTagged(tag: String?, msg: String?) {
        super.logAssert(tag, msg, null)
    }

    override fun logVerboseDefaultTag(msg: String?) {
        super.writeAssert(DEFAULT_LOG_TAG, msg, null)
    }

    override fun logWtfDefaultMessage(msg: String?) {
        super.logWtf(DEFAULT_LOG_TAG, msg, null)
    }

    override fun logWtfTagged(tag: String?, msg: String?) {
        super.logWtf(tag, msg, null)
    }

    override fun logFatalTagged(tag: String?, msg: String?) {
        super.logFatal(tag, msg, null)
    }

    override fun logAssertThrowableDefault(msg: String?, th: Throwable?) {
        super.writeInfo(DEFAULT_LOG_TAG, msg, th)
    }

    /**
     * logWtf is shared by logWtfDefaultMessage, logWtfTagged and this override, which alone of the
     * three forwards a Throwable.
     */
    override fun logDefaultTagThrowable(msg: String?, th: Throwable?) {
        super.logWtf(DEFAULT_LOG_TAG, msg, th)
    }

    override fun logInfoThrowableDefault(msg: String?, th: Throwable?) {
        super.recordInfo(DEFAULT_LOG_TAG, msg, th)
    }

    override fun logErrorDefaultMessage(msg: String?) {
        super.recordError(DEFAULT_LOG_TAG, msg, null)
    }

    override fun logWarnDefaultTag(msg: String?) {
        super.logInfo(DEFAULT_LOG_TAG, msg, null)
    }

    /**
     * Goes to logVerbose under tag "default"; the one string is the message, not a tag.
     */
    override fun logWtfThrowableTagged(msg: String?, th: Throwable?) {
        super.logVerbose(DEFAULT_LOG_TAG, msg, th)
    }

    override fun logWarnTaggedPlain(tag: String?, msg: String?) {
        super.recordWarn(tag, msg, null)
    }

    override fun logDebugDefaultThrowable(msg: String?, th: Throwable?) {
        super.logDebug(DEFAULT_LOG_TAG, msg, th)
    }

    override fun logAssertDefaultTag(msg: String?) {
        super.recordAssert(DEFAULT_LOG_TAG, msg, null)
    }

    /**
     * logWarn has three callers: this override under DEFAULT_LOG_TAG, logWtfDefaultThrowable with
     * a Throwable, and w(tag, msg) with the caller's tag.
     */
    override fun logInfoDefaultTag(msg: String?) {
        super.logWarn(DEFAULT_LOG_TAG, msg, null)
    }

    override fun logErrorDefaultTagged(msg: String?, th: Throwable?) {
        super.logError(DEFAULT_LOG_TAG, msg, th)
    }

    override fun logVerboseTaggedPlain(tag: String?, msg: String?) {
        super.writeVerbose(tag, msg, null)
    }

    override fun logErrorTaggedPlain(tag: String?, msg: String?) {
        super.recordError(tag, msg, null)
    }

    override fun logVerboseDefaultThrowableTag(msg: String?, th: Throwable?) {
        super.recordVerbose(DEFAULT_LOG_TAG, msg, th)
    }

    /**
     * recordInfo receives the caller's tag here, while logInfoDefaultMessage and
     * logInfoThrowableDefault reach it with DEFAULT_LOG_TAG.
     */
    override fun logFatalTaggedPlain(tag: String?, msg: String?) {
        super.recordInfo(tag, msg, null)
    }

    override fun logDebugDefaultMessage(msg: String?) {
        super.logVerbose(DEFAULT_LOG_TAG, msg, null)
    }

    override fun logAssertTaggedPlain(tag: String?, msg: String?) {
        super.recordAssert(tag, msg, null)
    }

    override fun logWtfDefaultThrowable(msg: String?, th: Throwable?) {
        super.logWarn(DEFAULT_LOG_TAG, msg, th)
    }

    override fun logFatalDefaultThrowable(msg: String?, th: Throwable?) {
        super.writeVerbose(DEFAULT_LOG_TAG, msg, th)
    }

    /**
     * The only parameter is the message, and the tag is DEFAULT_LOG_TAG. writeInfo is also reached
     * by logInfoTaggedPlain and logAssertThrowableDefault.
     */
    override fun logErrorTaggedMessage(msg: String?) {
        super.writeInfo(DEFAULT_LOG_TAG, msg, null)
    }

    override fun v(tag: String?, msg: String?) {
        super.logVerbose(tag, msg, null)
    }

    override fun w(tag: String?, msg: String?) {
        super.logWarn(tag, msg, null)
    }

    override fun logDebugDefaultTagThrowable(msg: String?, th: Throwable?) {
        super.recordDebug(DEFAULT_LOG_TAG, msg, th)
    }

    override fun d(tag: String?, msg: String?) {
        super.logDebug(tag, msg, null)
    }

    override fun e(tag: String?, msg: String?) {
        super.logError(tag, msg, null)
    }

    /**
     * Forwards to logAssert with DEFAULT_LOG_TAG and the Throwable; logAssertDefaultMessage
     * reaches the same method with null in place of th.
     */
    override fun infoTaggedThrowable(msg: String?, th: Throwable?) {
        super.logAssert(DEFAULT_LOG_TAG, msg, th)
    }
}
