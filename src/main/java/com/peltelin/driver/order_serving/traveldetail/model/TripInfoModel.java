/*
 * Wraps a trip detail reply; getTravelDetail returns its TravelDetail, or null when either the
 * reply or its data is missing.
 */
package com.peltelin.driver.order_serving.traveldetail.model;

public class TripInfoModel {
    public final NTripInfoResponse response;

    public TripInfoModel(NTripInfoResponse response) {
        this.response = response;
    }

    public NTripInfoResponse.TravelDetail getTravelDetail() {
        if (response != null && response.travelDetail != null) {
            return response.travelDetail;
        }
        return null;
    }

    public NTripInfoResponse getResponse() {
        return response;
    }
}
