/*
 * Marks the SDK's base trip presenter as a TripContract.Presenter without adding behavior.
 */
package app.trip.view;

import com.didi.nav.sdk.common.navigation.NavigationContract;

public class TripPresenter extends com.didi.nav.sdk.driver.order.trip.BaseTripPresenter implements TripContract.Presenter {

    public TripPresenter(NavigationContract contract) {
        super(contract);
    }

}
