package com.didi.sdk.business.api;

/** The contact service's types: the order a passenger is contacted about. */
public interface ContactServiceProvider {

    interface OrderContactInfo {
        String getOrderId();

        int getOrderStatus();

        String cityId();

        String getPassengerNickname();

        String getPassengerAvatar();
    }
}
