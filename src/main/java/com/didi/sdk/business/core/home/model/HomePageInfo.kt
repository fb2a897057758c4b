package com.didi.sdk.business.core.home.model

/** One home load's outcome: code 0 with the page data, or a failure code (8: no city id) without. */
data class HomePageInfo(val code: Int, val data: HomeDIndexResponse.Data?)
