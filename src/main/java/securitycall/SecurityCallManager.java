/*
 * A single eager instance holds a volatile processing flag. handle uploads a RECEIVED status for
 * the call's phone and order, and clears the flag when the upload answers, whether with a response
 * or an error.
 */
package securitycall;

import com.didi.sdk.business.core.smartcall.CallStatus;
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.rallator.CallStatusUploader;

/** Handles one security call at a time: reports it received, and is free again once the report is answered. */
public final class SecurityCallManager {
    private static final SecurityCallManager INSTANCE = new SecurityCallManager();

    public static SecurityCallManager getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing here sets this to true except a setProcessing(true) call; handle's two callbacks
     * only clear it.
     */
    private volatile boolean processing;

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    /**
     * Returns at once because the upload is asynchronous, so the flag keeps its value until one of
     * the callbacks runs.
     */
    public void handle(SecurityCallEntity call) {
        CallStatusUploader.Companion.uploadCallStatusAsync(call.getPhoneId(), call.getPhoneType(),
                CallStatus.Status.RECEIVED.getState(), call.getOid(), new NetRequestCallback<BaseNetResponse>() {
                    @Override
                    public void onReceiveResponse(String id, BaseNetResponse response) {
                        setProcessing(false);
                    }

                    @Override
                    public void onReceiveError(String id, BaseNetResponse response) {
                        setProcessing(false);
                    }
                });
    }
}
