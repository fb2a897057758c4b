/*
 * A one-shot home info listener that unregisters itself from HHHomeRepository and forwards the
 * info. It then promotes any pending handler, which dispatches and becomes the next callback.
 */
package com.didi.sdk.business.core.home

import com.didi.sdk.business.core.home.HHHomeRepository.HomeInfoListener
import com.didi.sdk.business.core.home.model.HomePageInfo

class HomeInfoCallback(private val listener: HomeInfoListener?) : HomeInfoListener {

    override fun onHomeInfo(homePageInfo: HomePageInfo) {
        HHHomeRepository.setHomeInfoCallback(null)
        listener?.onHomeInfo(homePageInfo)
        if (HHHomeRepository.pendingHandler() != null) {
            // The pending slot is cleared before dispatch, so the same handler cannot be taken
            // twice.
            val handler = HHHomeRepository.pendingHandler()!!.also { HHHomeRepository.setPendingHandler(null) }
            handler.dispatch()
            HHHomeRepository.setHomeInfoCallback(handler)
        }
    }
}
