// Stand-in for the face/ID-capture SDK (OneSdk): its remote switches, read from the Apollo config.
package com.didi.safety.onesdk.business;

import com.didichuxing.apollo.sdk.Apollo;

public class ApolloHolder {
    /** Toggle "onesdk_encrypt_<bizType>": requests and responses of that business are encrypted. */
    public static boolean isEncryptEnabled(String bizType) {
        return Apollo.getToggle("onesdk_encrypt_" + bizType).allow();
    }

    /** Toggle "onesdk_new_picker": the album opens without the system chooser when a picker exists. */
    public static boolean isNewPickerEnabled() {
        return Apollo.getToggle("onesdk_new_picker").allow();
    }
}
