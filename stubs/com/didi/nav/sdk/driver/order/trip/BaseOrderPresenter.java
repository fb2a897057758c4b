package com.didi.nav.sdk.driver.order.trip;

import com.didi.nav.sdk.core.NavContext;

/**
 * Stand-in for the navigation SDK's order presenter: keeps its context and order type, takes the
 * view from the attached contract, and owns the trip controller, which starts disabled.
 */
public abstract class BaseOrderPresenter<V> {
    protected final NavContext navContext;
    protected final int orderType;
    protected final TripController tripController = new TripController();
    protected Object view;
    protected BaseOrderContract.Contract contract;
    private boolean started;

    public BaseOrderPresenter(NavContext navContext, int orderType) {
        this.navContext = navContext;
        this.orderType = orderType;
    }

    public void attachContract(BaseOrderContract.Contract contract) {
        this.contract = contract;
        this.view = contract.getView();
    }

    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) view;
    }

    public void onStart() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public TripController getTripController() {
        return tripController;
    }

    public static class TripController {
        private boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
