package com.peltelin.driver.order_serving.serving.component.recommendpsg.model

/** What the recommended-passenger card shows. */
class RecommendPsgPopupViewBean
