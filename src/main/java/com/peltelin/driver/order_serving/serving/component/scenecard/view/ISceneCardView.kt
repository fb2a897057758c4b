/*
 * View contract that a SceneCardPresenter drives with scene card data and an int visibility value.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.view

import com.didi.sdk.business.view.base.BaseView
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse
import com.peltelin.driver.order_serving.serving.component.scenecard.presenter.SceneCardPresenter

interface ISceneCardView: BaseView {
    fun setPresenter(presenter: SceneCardPresenter?)

    /**
     * Data is nullable, so implementations must cope with a null card.
     */
    fun setSceneCardInfo(info: SceneCardResponse.Data?)

    fun setViewVisible(visibleValue: Int)
}
