package com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter

/** Presenter of the recommended-passenger view. */
class RecommendPsgPresenter
