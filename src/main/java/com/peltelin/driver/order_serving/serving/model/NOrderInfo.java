package com.peltelin.driver.order_serving.serving.model;

/** The order being served: its id and status (1 pickup, 2 waiting for the passenger, 4 drop-off). */
public class NOrderInfo {
    public String mOrderId;
    public int mStatus;

    public int getOrderStatus() {
        return mStatus;
    }
}
