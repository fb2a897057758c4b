/*
 * Turns a city-id lookup result into a handler step: update with the pending value, or finish with
 * code 8.
 */
package com.didi.sdk.business.core.home

import com.didi.sdk.business.api.CityIdApi.CityIdListener
import com.didi.sdk.business.core.home.HHHomeRepository.RequestHandler

class CityIdCallback(private val handler: RequestHandler) : CityIdListener {

    override fun onCityId(cityId: String) {
        // Only the handler's pending value matters here, not cityId; the counter rises only when
        // that value is non-null.
        handler.update(handler.pendingValue()?.also {
            handler.counter().incrementAndGet()
        } ?: run {
            handler.finish(8)
        })
    }

    override fun onError() {
        handler.finish(8)
    }
}
