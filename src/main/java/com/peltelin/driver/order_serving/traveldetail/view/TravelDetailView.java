/*
 * Shows a trip's orders as a vertical list. The constructors inflate a layout and keep its order
 * list container. bindTravelDetail then fills that container with one OrderDetailView per order,
 * and each row gets the held presenter and the trip id. setPresenter must run before binding,
 * because each row takes the presenter when it is built and is not updated later.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.didi.sdk.business.api.AppContextHolder;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

import java.util.ArrayList;

public class TravelDetailView extends LinearLayout {
    public final Resources resources;
    public TravelDetailContract.Presenter presenter;
    public LinearLayout orderListContainer;
    public int stateFlags;
    public int extraFlags;
    public int extraCount;


    public TravelDetailView(Context context) {
        this(context, null);
    }

    public TravelDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Resources are taken from the application context held globally, not from the context
        // passed to the constructor.
        resources = AppContextHolder.getInstance().getAppContext().getResources();
        initView(context);
    }

    public TravelDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        resources = AppContextHolder.getInstance().getAppContext().getResources();
        initView(context);
    }

    public final void initView(Context context) {
        // The layout is attached to this view itself, so the findViewById on the next line
        // searches inside it.
        inflate(context, R.layout.hh_main_travel_detail_info_layout, this);
        orderListContainer = findViewById(R.id.travel_detail_order_list);
    }

    /**
     * The rows shown are replaced by those of this detail. A null or empty order list adds nothing.
     */
    public void bindTravelDetail(NTripInfoResponse.TravelDetail detail, String tid) {
        orderListContainer.removeAllViews();
        if (detail != null && detail.order_list != null && !detail.order_list.isEmpty()) {
            addOrderViews(detail.order_list, tid);
        }
    }


    public void setPresenter(TravelDetailContract.Presenter presenter, TravelDetailContract.View view) {
        this.presenter = presenter;
    }

    public final void addOrderViews(ArrayList<NTripInfoResponse.OrderInfo> orderInfos, String tid) {
        for (NTripInfoResponse.OrderInfo info : orderInfos) {
            OrderDetailView detailView = new OrderDetailView(getContext());
            detailView.setPresenter(presenter);
            detailView.bindOrder(info, tid);
            // Each order row spans the container's full width and is as tall as its content.
            LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            orderListContainer.addView(detailView, lp);
        }
    }




}
