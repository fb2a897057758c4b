/*
 * Declares three empty nested interfaces that the presenter classes use as marker types.
 */
package app.trip.view;

public interface TripContract {

    interface Presenter {

    }

    interface View2 {

    }

    interface Callback2 {

    }
}
