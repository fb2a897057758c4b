/*
 * Sends the publish-travel request through SFCHomeBiz; PublishTravelCallback passes its result to
 * the block and view model.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz

internal suspend fun publishTravel(
    params: Map<String, Any?>,
    block: (Boolean, String) -> Unit,
    model: SFCHomeViewModel
) {
    SFCHomeBiz.requestPublishTravel(params, PublishTravelCallback(block, model))
}
