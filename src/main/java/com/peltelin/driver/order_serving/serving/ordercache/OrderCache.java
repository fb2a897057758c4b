package com.peltelin.driver.order_serving.serving.ordercache;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

/** Holds the order being served; the serving module sets it and clears it (null) when it ends. */
public final class OrderCache {
    private static final OrderCache INSTANCE = new OrderCache();
    private volatile NOrderInfo servingOrder;

    public static OrderCache getInstance() {
        return INSTANCE;
    }

    public NOrderInfo getServingOrder() {
        return servingOrder;
    }

    public void setServingOrder(NOrderInfo order) {
        servingOrder = order;
    }
}
