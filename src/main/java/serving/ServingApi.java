/*
 * Declares the entry points of the serving feature. It covers launching or opening it from an
 * activity, querying its state, reaching its cancel processor, view, session, navigator,
 * controller, order store and SDK config, and notifying or finishing it. ServingApiDelegate
 * implements it by forwarding to an implementation loaded through ServiceLocator.
 */
package serving;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.serving.CancelProcessor;
import com.didi.sdk.business.api.SdkApi;

import annotation.Keep;

@Keep
public interface ServingApi {
    void launchServing(FragmentActivity owner, String jsonParams);

    void openServing(Activity owner, String orderId);

    boolean isInServing();

    boolean canEnterServing(Activity owner);

    @NonNull
    CancelProcessor getCancelProcessor();

    @NonNull
    ServingView getServingView();

    @NonNull
    ServingSession getServingSession();

    @NonNull
    ServingNavigator getNavigator();

    @NonNull SdkApi.SdkConfig getSdkConfig();

    boolean isServingRunning();

    boolean isServingReady();

    void resetServing();

    @NonNull
    ServingController getController();

    void notifyServing(String jsonParams);

    void finishServing();

    @NonNull
    ServingStore getOrder();

    boolean isServingStarted();

    /**
     * Nested interface constants are implicitly public, static and final.
     */
    interface Config {
        int MAX_IVR_CALL_DELAY = 60;

        String SCENE_TYPE_WALLET = "withdraw";
        String SCENE_TYPE_TRIP_END = "travel";
    }
}
