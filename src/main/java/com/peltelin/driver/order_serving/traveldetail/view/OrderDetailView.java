/*
 * TextView that shows one trip order as a single line. bindOrder keeps the order and trip id in
 * public fields and sets the text, and setPresenter stores the page presenter.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.content.Context;
import android.widget.TextView;

import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

/** One order row of a trip: its passenger and route. */
public class OrderDetailView extends TextView {
    public TravelDetailContract.Presenter presenter;
    public NTripInfoResponse.OrderInfo order;
    public String tid;

    public OrderDetailView(Context context) {
        super(context);
    }

    public void setPresenter(TravelDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void bindOrder(NTripInfoResponse.OrderInfo info, String tid) {
        this.order = info;
        this.tid = tid;
        // info must be non-null, because its field is read here; order_detail itself may be null.
        NTripInfoResponse.OrderDetail detail = info.order_detail;
        // Without a detail only the nickname shows; with one, nickname "N", from "A" and to "B"
        // give "N: A - B".
        setText(detail == null ? info.getPassengerNickname()
                : info.getPassengerNickname() + ": " + detail.from + " - " + detail.to);
    }
}
