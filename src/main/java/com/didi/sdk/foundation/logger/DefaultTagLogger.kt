package com.didi.sdk.foundation.logger

import androidx.annotation.RestrictTo

/**
 * Forwards every [Logger2] call to [SlaveLogger]; calls without a tag use the tag "default".
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class DefaultTagLogger : SlaveLogger(), Logger2 {
    /**
     * Passes plain null here, while the other methods cast null to Throwable?; the cast only fixes
     * the static type of null.
     */
    override fun debugTagged(str: String?, str2: String?) {
        super.recordDebug(str, str2, null)
    }

    /**
     * Every one-argument or message-plus-throwable method fills in the tag "default". Two-string
     * methods pass the caller's tag through unchanged, even when it is null.
     */
    override fun logDefaultTagMessage(str: String?) {
        super.logPlain("default", str, null as Throwable?)
    }

    override fun debugDefaultTag(str: String?) {
        super.recordDebug("default", str, null as Throwable?)
    }

    override fun logVerboseTagged(str: String?, str2: String?) {
        super.recordVerbose(str, str2, null as Throwable?)
    }

    /**
     * Goes to logInfo, not a warn method, so these messages take SlaveLogger's info path.
     */
    override fun logWarnDefaultThrowable(str: String?, th: Throwable?) {
        super.logInfo("default", str, th)
    }

    override fun d(str: String?) {
        super.logDebug("default", str, null as Throwable?)
    }

    override fun e(str: String?) {
        super.logError("default", str, null as Throwable?)
    }

    /**
     * Goes to recordWarn, so changing this moves fatal-named messages to another level.
     */
    override fun fatalDefaultMessage(str: String?) {
        super.recordWarn("default", str, null as Throwable?)
    }

    /**
     * Goes to recordAssert, not an info method.
     */
    override fun logInfoDefaultThrowable(str: String?, th: Throwable?) {
        super.recordAssert("default", str, th)
    }

    override fun i(str: String?, str2: String?) {
        super.logInfo(str, str2, null as Throwable?)
    }

    override fun logTaggedPlain(str: String?, str2: String?) {
        super.logPlain(str, str2, null as Throwable?)
    }

    /**
     * Goes to logPlain with the throwable, not to an error method.
     */
    override fun logErrorDefaultThrowable(str: String?, th: Throwable?) {
        super.logPlain("default", str, th)
    }

    override fun logAssertTagged(str: String?, str2: String?) {
        super.writeAssert(str, str2, null as Throwable?)
    }

    override fun logVerboseDefaultMessage(str: String?) {
        super.recordVerbose("default", str, null as Throwable?)
    }

    override fun logWarnDefaultMessage(str: String?) {
        super.writeVerbose("default", str, null as Throwable?)
    }

    /**
     * Despite "Tagged" in the name, the tag is always "default"; str is the message and goes to
     * recordError.
     */
    override fun logDebugTaggedThrowable(str: String?, th: Throwable?) {
        super.recordError("default", str, th)
    }

    override fun logVerboseDefaultThrowable(str: String?, th: Throwable?) {
        super.logFatal("default", str, th)
    }

    override fun logWarnThrowableDefault(str: String?, th: Throwable?) {
        super.recordWarn("default", str, th)
    }

    override fun logInfoDefaultMessage(str: String?) {
        super.recordInfo("default", str, null as Throwable?)
    }

    override fun logFatalDefaultMessage(str: String?) {
        super.logFatal("default", str, null as Throwable?)
    }

    override fun logInfoTaggedPlain(str: String?, str2: String?) {
        super.writeInfo(str, str2, null as Throwable?)
    }

    override fun logAssertDefaultMessage(str: String?) {
        super.logAssert("default", str, null as Throwable?)
    }

    override fun logInfoDefaultTagged(str: String?, th: Throwable?) {
        super.writeAssert("default", str, th)
    }

    override fun logAssertDefaultTagged(str: String?, str2: String?) {
        super.logAssert(str, str2, null as Throwable?)
    }

    override fun logVerboseDefaultTag(str: String?) {
        super.writeAssert("default", str, null as Throwable?)
    }

    override fun logWtfDefaultMessage(str: String?) {
        super.logWtf("default", str, null as Throwable?)
    }

    override fun logWtfTagged(str: String?, str2: String?) {
        super.logWtf(str, str2, null as Throwable?)
    }

    override fun logFatalTagged(str: String?, str2: String?) {
        super.logFatal(str, str2, null as Throwable?)
    }

    override fun logAssertThrowableDefault(str: String?, th: Throwable?) {
        super.writeInfo("default", str, th)
    }

    override fun logDefaultTagThrowable(str: String?, th: Throwable?) {
        super.logWtf("default", str, th)
    }

    override fun logInfoThrowableDefault(str: String?, th: Throwable?) {
        super.recordInfo("default", str, th)
    }

    override fun logErrorDefaultMessage(str: String?) {
        super.recordError("default", str, null as Throwable?)
    }

    override fun logWarnDefaultTag(str: String?) {
        super.logInfo("default", str, null as Throwable?)
    }

    /**
     * Goes to logVerbose under tag "default"; str is the message, not a tag.
     */
    override fun logWtfThrowableTagged(str: String?, th: Throwable?) {
        super.logVerbose("default", str, th)
    }

    override fun logWarnTaggedPlain(str: String?, str2: String?) {
        super.recordWarn(str, str2, null as Throwable?)
    }

    override fun logDebugDefaultThrowable(str: String?, th: Throwable?) {
        super.logDebug("default", str, th)
    }

    override fun logAssertDefaultTag(str: String?) {
        super.recordAssert("default", str, null as Throwable?)
    }

    /**
     * Goes to logWarn, so info-named messages are written at warn level.
     */
    override fun logInfoDefaultTag(str: String?) {
        super.logWarn("default", str, null as Throwable?)
    }

    override fun logErrorDefaultTagged(str: String?, th: Throwable?) {
        super.logError("default", str, th)
    }

    override fun logVerboseTaggedPlain(str: String?, str2: String?) {
        super.writeVerbose(str, str2, null as Throwable?)
    }

    override fun logErrorTaggedPlain(str: String?, str2: String?) {
        super.recordError(str, str2, null as Throwable?)
    }

    override fun logVerboseDefaultThrowableTag(str: String?, th: Throwable?) {
        super.recordVerbose("default", str, th)
    }

    /**
     * Goes to recordInfo with the caller's tag.
     */
    override fun logFatalTaggedPlain(str: String?, str2: String?) {
        super.recordInfo(str, str2, null as Throwable?)
    }

    /**
     * Goes to logVerbose, not logDebug.
     */
    override fun logDebugDefaultMessage(str: String?) {
        super.logVerbose("default", str, null as Throwable?)
    }

    override fun logAssertTaggedPlain(str: String?, str2: String?) {
        super.recordAssert(str, str2, null as Throwable?)
    }

    /**
     * Goes to logWarn with the throwable.
     */
    override fun logWtfDefaultThrowable(str: String?, th: Throwable?) {
        super.logWarn("default", str, th)
    }

    override fun logFatalDefaultThrowable(str: String?, th: Throwable?) {
        super.writeVerbose("default", str, th)
    }

    override fun logErrorTaggedMessage(str: String?) {
        super.writeInfo("default", str, null as Throwable?)
    }

    override fun v(str: String?, str2: String?) {
        super.logVerbose(str, str2, null as Throwable?)
    }

    override fun w(str: String?, str2: String?) {
        super.logWarn(str, str2, null as Throwable?)
    }

    override fun logDebugDefaultTagThrowable(str: String?, th: Throwable?) {
        super.recordDebug("default", str, th)
    }

    override fun d(str: String?, str2: String?) {
        super.logDebug(str, str2, null as Throwable?)
    }

    override fun e(str: String?, str2: String?) {
        super.logError(str, str2, null as Throwable?)
    }

    /**
     * Goes to logAssert under tag "default", so the throwable is logged at assert level.
     */
    override fun infoTaggedThrowable(str: String?, th: Throwable?) {
        super.logAssert("default", str, th)
    }
}
