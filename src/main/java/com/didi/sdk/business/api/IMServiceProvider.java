package com.didi.sdk.business.api;

import java.io.Serializable;

/** The IM service's types: what an IM session with a passenger is opened from. */
public interface IMServiceProvider {

    interface IMSessionInfo {
        int getBusinessId();

        long getPassengerImId();

        int getSid();

        long getSelfUid();

        String getCarLevel();

        int getImTextBackground();

        String getRemark();

        String getSelfName();

        String getSecondaryText();

        String getThemeId();

        String getThemeName();

        int getImProductId();

        int getSceneType();

        String getExtraInfo();

        boolean isSpecialMode();

        String getImSecretKey();
    }

    /** Whether the IM or phone button of an order is shown and usable. */
    class ContactBtnControlInfo implements Serializable {
    }
}
