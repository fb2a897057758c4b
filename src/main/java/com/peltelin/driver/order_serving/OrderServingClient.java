package com.peltelin.driver.order_serving;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/** The order-serving module's entry for other parts of the app. */
public final class OrderServingClient {
    private OrderServingClient() {
    }

    public static NOrderInfo getCurrentOrder() {
        return OrderCache.getInstance().getServingOrder();
    }
}
