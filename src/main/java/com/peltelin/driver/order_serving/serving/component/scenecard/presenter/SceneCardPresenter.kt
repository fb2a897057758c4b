/*
 * Requests an order's scene card and drives the view from the reply. A reply with errno 0 and data
 * fills the view and shows it; a reply without data, or a failed request, hides it. Building the
 * presenter registers it with the view first, so the view is wired before fetch is called.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.presenter

import android.view.View
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse
import com.peltelin.driver.order_serving.serving.component.scenecard.net.SceneCardRequest
import com.peltelin.driver.order_serving.serving.component.scenecard.view.ISceneCardView

/** Fetches an order's scene card and shows it; the card is hidden when there is none. */
class SceneCardPresenter(private val view: ISceneCardView) {
    init {
        view.setPresenter(this)
    }

    fun fetch(orderId: String?) {
        SceneCardRequest().fetchSceneCard(orderId, object : NetRequestCallback<SceneCardResponse> {
            override fun onReceiveResponse(id: String?, response: SceneCardResponse?) {
                // A non-zero errno or missing data gives null: errno 5 leads to
                // setSceneCardInfo(null) and then GONE.
                val data = response?.takeIf { it.errno == 0 }?.data
                view.setSceneCardInfo(data)
                view.setViewVisible(if (data == null) View.GONE else View.VISIBLE)
            }

            // On failure the view is only hidden; the info set earlier is left as it was.
            override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                view.setViewVisible(View.GONE)
            }
        })
    }
}
