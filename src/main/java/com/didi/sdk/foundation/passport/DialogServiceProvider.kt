/*
 * Supplies DialogService through the Supplier interface, calling DialogService.getInstance() on
 * every invoke and caching nothing here.
 */
package com.didi.sdk.foundation.passport

import app.callback.Supplier
import com.didi.sdk.business.api.DialogService

object DialogServiceProvider : Supplier<DialogService> {
    override fun invoke(): DialogService {
        return DialogService.getInstance()
    }

}
