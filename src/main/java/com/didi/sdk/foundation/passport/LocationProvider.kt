/*
 * Supplies LocationHolder through the Supplier interface, calling LocationHolder.getInstance() on
 * every invoke and caching nothing here.
 */
package com.didi.sdk.foundation.passport

import app.callback.Supplier
import com.didi.sdk.business.api.LocationHolder

object LocationProvider : Supplier<LocationHolder> {
    override fun invoke(): LocationHolder {
        return LocationHolder.getInstance()
    }

}
