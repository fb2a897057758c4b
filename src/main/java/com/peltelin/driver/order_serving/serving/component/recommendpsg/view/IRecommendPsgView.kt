/*
 * View contract that a RecommendPsgPresenter, attached through setPresenter, drives with
 * RecommendPsgResponse.Data, timed text and an int visibility value.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import com.didi.sdk.business.view.base.BaseView
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgPresenter

interface IRecommendPsgView : BaseView {

    fun setRecommendInfo(info: RecommendPsgResponse.Data)

    /**
     * 文案展示控制
     */
    fun showContentText(showText: String?, contentShowDuration: Int)

    fun setViewVisible(visibleValue: Int)

    fun dismiss()

    /**
     * The presenter parameter accepts null here, unlike in IRecommendPsgCardView.
     */
    fun setPresenter(presenter: RecommendPsgPresenter?)
}
