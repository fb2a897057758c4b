/*
 * Supplies LogManager through the Supplier interface, calling LogManager.getInstance() on every
 * invoke and caching nothing here.
 */
package com.didi.sdk.foundation.passport

import app.callback.Supplier
import com.didi.sdk.business.api.LogManager

object LogProvider : Supplier<LogManager> {
    override fun invoke(): LogManager {
        return LogManager.getInstance()
    }

}
