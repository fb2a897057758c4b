package com.didi.sdk.business.core.orderselector.constants

/** Tabs of the order selector. */
enum class OrderTabType {
    HH_SELECTOR
}
