/*
 * Every method forwards to DelegatingLogger's single instance, so callers depend only on this
 * facade. The short names d, i, w and e each map to the level with that initial.
 */
package com.didi.sdk.business.api

import com.didi.sdk.foundation.logger.DelegatingLogger

/**
 * The app's log facade, reached as getInstance(), getLogger(), logger() or l(): one object.
 * init hands the config to the app logger; every line goes through DelegatingLogger.
 */
class LogManager private constructor() {

    companion object {
        private val INSTANCE = LogManager()

        @JvmStatic
        fun getInstance(): LogManager = INSTANCE

        @JvmStatic
        fun getLogger(): LogManager = INSTANCE

        @JvmStatic
        fun logger(): LogManager = INSTANCE

        @JvmStatic
        fun l(): LogManager = INSTANCE
    }

    /**
     * This is a getter, not a stored field, so the delegate's instance is fetched again on every
     * call.
     */
    private val logger get() = DelegatingLogger.getInstance()

    fun init(config: LogConfig) = logger.initialize(config)

    fun log(msg: String?) = logger.logMessage(msg)

    fun log(tag: String?, msg: String?) = logger.logTaggedMessage(tag, msg)

    /**
     * The one-argument info reuses the throwable form with a null throwable, the same call that
     * i(msg, null) makes.
     */
    fun info(msg: String?) = logger.logInfoThrowable(msg, null)

    fun info(tag: String?, msg: String?) = logger.logInfoWithTag(tag, msg)

    fun error(msg: String?, t: Throwable?) = logger.logErrorThrowable(msg, t)

    fun error(tag: String?, msg: String?) = logger.logErrorTagged(tag, msg)

    fun error(tag: String?, msg: String?, t: Throwable?) = logger.logErrorWithTag(tag, msg, t)

    /**
     * e(tag, msg, t) and error(tag, msg, t) reach the same method, as do e(msg, t) and error(msg,
     * t).
     */
    fun e(tag: String?, msg: String?, t: Throwable?) = logger.logErrorWithTag(tag, msg, t)

    fun d(msg: String?, t: Throwable?) = logger.logDebugThrowable(msg, t)

    fun i(msg: String?, t: Throwable?) = logger.logInfoThrowable(msg, t)

    fun w(msg: String?, t: Throwable?) = logger.logWarnThrowable(msg, t)

    fun e(msg: String?, t: Throwable?) = logger.logErrorThrowable(msg, t)
}
