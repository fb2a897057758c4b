package com.didi.sdk.business.core.orderselector.view

/** The order selector screen (not in this checkout): each tab's view model is its Content. */
class OrderSelectorActivity {
    interface Content
}
