/*
 * Forwards every ServingApi call to an implementation fetched from ServiceLocator in the
 * constructor, and tolerates its absence. When none is found, void methods do nothing, boolean
 * queries return false and object getters return null. Callers must therefore handle null here
 * even where ServingApi marks a result @NonNull. The shared instance is created through the nested
 * Holder class.
 */
package serving;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.serving.CancelProcessor;
import com.didi.sdk.business.api.SdkApi;

import locator.ServiceLocator;

public final class ServingApiDelegate implements ServingApi {
    /**
     * Fixed at construction; null means no implementation was found, and each method checks it
     * before forwarding.
     */
    public final ServingApi delegate;

    /**
     * Holder is initialized on first access, so the shared instance and its locator lookup are
     * created once, even when several threads call this first.
     */
    public static final ServingApiDelegate getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The constructor is public, so calling it directly builds a separate instance that queries
     * ServiceLocator again instead of reusing the shared one.
     */
    public ServingApiDelegate() {
        this.delegate =
                ServiceLocator.load(ServingApi.class).get();
    }

    @Override
    public void launchServing(FragmentActivity context, String orderId) {
        if (delegate != null) {
            delegate.launchServing(context, orderId);
        }
    }

    @Override
    public void openServing(Activity activity, String orderId) {
        if (delegate != null) {
            delegate.openServing(activity, orderId);
        }
    }

    @Override
    public boolean isInServing() {
        return delegate != null && delegate.isInServing();
    }

    @Override
    public boolean canEnterServing(Activity owner) {
        return delegate != null && delegate.canEnterServing(owner);
    }

    @Override
    public CancelProcessor getCancelProcessor() {
        return delegate != null ? delegate.getCancelProcessor() : null;
    }

    @Override
    public ServingView getServingView() {
        return delegate != null ? delegate.getServingView() : null;
    }

    @Override
    public ServingSession getServingSession() {
        return delegate != null ? delegate.getServingSession() : null;
    }

    @Override
    public ServingNavigator getNavigator() {
        return delegate != null ? delegate.getNavigator() : null;
    }

    @Override
    public SdkApi.SdkConfig getSdkConfig() {
        return delegate != null ? delegate.getSdkConfig() : null;
    }

    @Override
    public boolean isServingRunning() {
        return delegate != null && delegate.isServingRunning();
    }

    @Override
    public boolean isServingReady() {
        return delegate != null && delegate.isServingReady();
    }

    @Override
    public void resetServing() {
        if (delegate != null) {
            delegate.resetServing();
        }
    }

    @Override
    public ServingController getController() {
        return delegate != null ? delegate.getController() : null;
    }

    @Override
    public void notifyServing(String jsonParams) {
        if (delegate != null) {
            delegate.notifyServing(jsonParams);
        }
    }

    @Override
    public void finishServing() {
        if (delegate != null) {
            delegate.finishServing();
        }
    }

    @Override
    public ServingStore getOrder() {
        return delegate != null ? delegate.getOrder() : null;
    }

    @Override
    public boolean isServingStarted() {
        return delegate != null && delegate.isServingStarted();
    }

    /**
     * INSTANCE is built when this nested class is first loaded, which getInstance triggers, not
     * when the outer class loads.
     */
    public static final class Holder {
        public static final ServingApiDelegate INSTANCE = new ServingApiDelegate();
    }
}
