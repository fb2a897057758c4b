/*
 * View contract for the RecommendPsg card, extending BaseView; a RecommendPsgCardPresenter is
 * attached through setPresenter, and the card is drawn from a RecommendPsgPopupViewBean.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import android.content.Context
import com.didi.sdk.business.view.base.BaseView
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgCardPresenter

interface IRecommendPsgCardView : BaseView {
    fun showRecommendPsgCard(context: Context?, info: RecommendPsgPopupViewBean)
    fun setPresenter(presenter: RecommendPsgCardPresenter)
}
