/*
 * Forwards a travel status check to SFCHomeBiz, with the caller's block wrapped in
 * CheckTravelStatusCallback.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz

internal suspend fun checkTravelStatus(travelId: String, block: (Boolean, Int?, String?) -> Unit) {
    SFCHomeBiz.checkTravelStatus(travelId, CheckTravelStatusCallback(block))
}
