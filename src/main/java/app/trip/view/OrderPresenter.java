/*
 * Subclasses the SDK's base order presenter, bound to View2 and Callback2, adding a narrowed view
 * getter and enabling the trip controller on start.
 */
package app.trip.view;

import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

public class OrderPresenter extends com.didi.nav.sdk.driver.order.trip.BaseOrderPresenter<TripContract.View2> implements TripContract.Callback2 {

    public OrderPresenter(com.didi.nav.sdk.core.NavContext provider) {
        super(provider, 1);
    }

    @Override
    public void attachContract(BaseOrderContract.Contract iContract) {
        super.attachContract(iContract);
    }

    @Override
    public TripContract.View2 getView() {
        // Casts the inherited view field without a check, so a non-View2 view throws
        // ClassCastException here.
        return (TripContract.View2) view;
    }

    @Override
    public void onStart() {
        super.onStart();
        tripController.setEnabled(true);
    }
}
