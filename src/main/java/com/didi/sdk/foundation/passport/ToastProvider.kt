/*
 * Supplies ToastHelper2 through the Supplier interface, calling ToastHelper2.getInstance() on
 * every invoke and caching nothing here.
 */
package com.didi.sdk.foundation.passport

import app.callback.Supplier
import com.didi.sdk.business.api.ToastHelper2

object ToastProvider : Supplier<ToastHelper2> {
    override fun invoke(): ToastHelper2 {
        return ToastHelper2.getInstance()
    }

}
