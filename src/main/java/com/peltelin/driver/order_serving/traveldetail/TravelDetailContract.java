package com.peltelin.driver.order_serving.traveldetail;

/** The trip detail page's contract. */
public interface TravelDetailContract {
    interface Presenter {
    }

    interface View {
    }
}
