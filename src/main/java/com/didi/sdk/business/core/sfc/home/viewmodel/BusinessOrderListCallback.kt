/*
 * Routes an order-list reply back into SFCMatchOrderListViewModel, passing the page number this
 * callback was built with to both the response handler and the error handler.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class BusinessOrderListCallback(val model: SFCMatchOrderListViewModel, val page: Int) :
    NetRequestCallback<SFCOrderResponse> {
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        model.handleOrderListError(page, response)
    }

    override fun onReceiveResponse(id: String?, response: SFCOrderResponse?) {
        // Transport errors and any non-zero errno, including a null response, all reach
        // handleOrderListError.
        if (response?.errno == 0) {
           model.handleOrderListResponse(page, response)
        } else {
            model.handleOrderListError(page, response)
        }
    }
}
