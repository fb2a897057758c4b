/*
 * ServingApi is built from a Store of orders keyed by id, a Controller that tracks running and
 * tells one listener about start and finish, and anonymous view and navigator objects. openServing
 * saves an id as current in the store, mirrors that order into OrderCache and starts the
 * controller. finishServing and resetServing clear started and hand null to the cache; reset also
 * empties the store. isInServing needs both started and a current order, while isServingReady
 * needs started and no loading reported through the view. Every navigator route opens its URL
 * through PageNameResolver with the app context.
 */
package serving;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.api.PageNameResolver;
import com.didi.sdk.business.api.RequestEnv;
import com.didi.sdk.business.api.SdkApi;
import com.didi.sdk.business.api.UserInfoHolder;
import com.didi.sdk.business.api.serving.CancelProcessor;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import order.ServingOrder;

/**
 * The app's serving module entry: created and registered as the ServingApi in the service registry at
 * the program's start. Serving counts as started from launchServing/openServing until
 * finishServing/resetServing; the orders it serves are kept in its store, the one served also in OrderCache.
 */
public final class ServingEntry implements ServingApi {
    private final SdkApi.SdkConfig sdkConfig = new SdkApi.SdkConfig();
    private final Store store = new Store();
    private final Controller controller = new Controller();
    /**
     * Empty anonymous subclasses that add nothing to what CancelProcessor and ServingSession
     * define themselves.
     */
    private final CancelProcessor cancelProcessor = new CancelProcessor() {};
    private final ServingSession session = new ServingSession() {};
    /**
     * started is set by launchServing and openServing and cleared by finishServing and
     * resetServing; loading changes only through the view's setLoading.
     */
    private volatile boolean started;
    private volatile boolean loading;

    @Override
    public void launchServing(FragmentActivity owner, String jsonParams) {
        // Ignores both arguments and sets no current order itself, so isInServing stays false
        // unless an order was opened earlier.
        started = true;
        controller.start();
    }

    @Override
    public void openServing(Activity owner, String orderId) {
        // The id is saved first so getCurrentOrder returns the order to mirror; a null id is
        // ignored by the store and leaves the previous current order in place.
        store.saveOrderId(orderId);
        cacheOrder(store.getCurrentOrder());
        started = true;
        controller.start();
    }

    /** Hands the served order (null when none) to the app's order cache. */
    private static void cacheOrder(ServingOrder order) {
        // Only id and status are copied into the NOrderInfo, not the title; with no order, null is
        // handed to the cache.
        NOrderInfo info = null;
        if (order != null) {
            info = new NOrderInfo();
            info.mOrderId = order.orderId;
            info.mStatus = order.status;
        }
        OrderCache.getInstance().setServingOrder(info);
    }

    @Override
    public boolean isInServing() {
        // Example: after openServing("42") and then finishServing, started is false, so this
        // returns false even though order 42 is still current in the store.
        return started && store.getCurrentOrder() != null;
    }

    @Override
    public boolean canEnterServing(Activity owner) {
        // Does not look at started, so a current order left in the store after finishServing still
        // allows entry.
        return owner != null && !owner.isFinishing() && store.getCurrentOrder() != null;
    }

    @NonNull
    @Override
    public CancelProcessor getCancelProcessor() {
        return cancelProcessor;
    }

    @NonNull
    @Override
    public ServingView getServingView() {
        return view;
    }

    @NonNull
    @Override
    public ServingSession getServingSession() {
        return session;
    }

    @NonNull
    @Override
    public ServingNavigator getNavigator() {
        return navigator;
    }

    @NonNull
    @Override
    public SdkApi.SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    @Override
    public boolean isServingRunning() {
        // Reads the controller's own flag, which can differ from isServingStarted when
        // getController().start() is called directly: that sets running without setting started.
        return controller.isRunning();
    }

    @Override
    public boolean isServingReady() {
        // A loading report from the view makes this false even while serving is started.
        return started && !loading;
    }

    @Override
    public void resetServing() {
        started = false;
        // The flag is written directly rather than through finish, so the controller's listener
        // gets no onFinish on reset.
        controller.running = false;
        // clear keeps lastId, but getLastOrder still returns null afterwards because the map no
        // longer holds that order.
        store.clear();
        cacheOrder(null);
    }

    @NonNull
    @Override
    public ServingController getController() {
        return controller;
    }

    @Override
    public void notifyServing(String jsonParams) {
        // No serving page is shown in this app, so there is nothing to pass the update to.
    }

    @Override
    public void finishServing() {
        started = false;
        cacheOrder(null);
        // onFinish reaches the listener after started is cleared and null is handed to the cache;
        // the store keeps its orders.
        controller.finish();
    }

    @NonNull
    @Override
    public ServingStore getOrder() {
        return store;
    }

    @Override
    public boolean isServingStarted() {
        return started;
    }

    private final ServingView view = new ServingView() {
        @Override
        public void showDialog(Context context, int scene, String bid, String bookingId) {
            // Shows the stored title for bookingId and ignores scene and bid; an unknown id passes
            // null as the text.
            Toast.makeText(context, store.getOrderTitle(bookingId), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void setLoading(boolean isLoading) {
            loading = isLoading;
        }
    };

    private final ServingNavigator navigator = new ServingNavigator() {
        // Calls onSuccess as soon as openUrl returns, so callbacks never hear of a failure from
        // here.
        private void open(String url, @Nullable Callback callback) {
            PageNameResolver.getInstance().openUrl(AppContextHolder.getInstance().getAppContext(), url);
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void openPage(String url) {
            open(url, null);
        }

        @Override
        public void openUrl(@NonNull String url) {
            open(url, null);
        }

        @Override
        public void showToast(String toast) {
            Toast.makeText(AppContextHolder.getInstance().getAppContext(), toast, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void openOrder(ServingOrder order, @Nullable Bundle bundle) {
            navigateToOrder(order);
        }

        @Override
        public void navigateToOrder(ServingOrder order) {
            // Goes through openServing with the current activity, which makes this order current,
            // mirrors it to OrderCache and starts the controller.
            openServing(AppContextHolder.getInstance().getCurrentActivity(), order.orderId);
        }

        // The flags, biz, title and bundle arguments of these routes are ignored; each route just
        // opens the URL.
        @Override
        public void navigateBack(@NonNull String url, boolean isGoServing, @Nullable Callback callback) {
            open(url, callback);
        }

        @Override
        public void navigateTo(@NonNull String url, @Nullable String biz) {
            open(url, null);
        }

        @Override
        public void navigateForward(@NonNull String url, boolean isBackToServicePage, @Nullable Bundle bundle,
                                    @Nullable Callback callback) {
            open(url, callback);
        }

        @Override
        public void navigateWithArgs(@NonNull String url, @Nullable String biz, boolean isBackToServicePage,
                                     @Nullable Bundle bundle, @Nullable Callback callback) {
            open(url, callback);
        }

        @Override
        public void navigateWithTitle(@NonNull String url, @Nullable String title, boolean isBackToComBizPage,
                                      @Nullable Callback callback) {
            open(url, callback);
        }
    };

    private static final class Controller implements ServingController {
        /**
         * Holds at most one listener: setListener replaces it, and null removes it.
         */
        private Listener listener;
        private volatile boolean running;

        @Override
        public void setListener(@Nullable Listener listener) {
            this.listener = listener;
        }

        @Override
        public void start() {
            running = true;
            // start and finish notify the listener on every call, even when running already had
            // that value.
            if (listener != null) {
                listener.onStart();
            }
        }

        void finish() {
            running = false;
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public boolean isRunning() {
            return running;
        }
    }

    private static final class Store implements ServingStore {
        /**
         * Insertion order is kept, and it decides which order getPendingOrder returns.
         */
        private final Map<String, ServingOrder> orders = new LinkedHashMap<>();
        private String currentId;
        /**
         * lastId is never cleared, unlike currentId.
         */
        private String lastId;

        /**
         * The methods that touch the map or the ids are synchronized on the store.
         */
        synchronized void clear() {
            orders.clear();
            currentId = null;
        }

        @Override
        public synchronized boolean hasOrder(String oid) {
            return orders.containsKey(oid);
        }

        @Override
        public synchronized String getOrderStatus(String oid) {
            ServingOrder order = orders.get(oid);
            // The status is returned as decimal text, so 3 becomes "3"; an unknown id gives null.
            return order == null ? null : String.valueOf(order.status);
        }

        @Override
        public synchronized String getOrderTitle(String oid) {
            ServingOrder order = orders.get(oid);
            return order == null ? null : order.title;
        }

        @Override
        public synchronized ServingOrder findOrder(String oid) {
            return orders.get(oid);
        }

        @Override
        public synchronized ServingOrder getCurrentOrder() {
            return currentId == null ? null : orders.get(currentId);
        }

        @Override
        public synchronized ServingOrder getPendingOrder() {
            // Returns the earliest inserted order that is not current. Example: with A then B
            // stored and B current, the result is A. With no current id every order qualifies, so
            // the first one stored is returned.
            for (ServingOrder order : orders.values()) {
                if (!order.orderId.equals(currentId)) {
                    return order;
                }
            }
            return null;
        }

        @Override
        public synchronized List<? extends ServingOrder> listOrders(String from) {
            // from is ignored. The list is a new ArrayList, but it holds the stored order objects
            // themselves.
            return new ArrayList<>(orders.values());
        }

        /**
         * There are two token sources: this reads RequestEnv, while getToken reads UserInfoHolder.
         */
        @Override
        public String getSessionKey() {
            return RequestEnv.getInstance().getToken();
        }

        @Override
        public synchronized void saveOrderId(String oid) {
            if (oid == null) {
                return;
            }
            // An existing order keeps its title and status; only a new id gets a fresh
            // ServingOrder.
            if (!orders.containsKey(oid)) {
                orders.put(oid, new ServingOrder(oid));
            }
            currentId = oid;
            lastId = oid;
        }

        @Override
        public synchronized ServingOrder getLastOrder() {
            return lastId == null ? null : orders.get(lastId);
        }

        @Override
        public synchronized void saveOrderPair(String oid, String title) {
            // Unlike saveOrderId, this never changes the current or last id.
            ServingOrder order = orders.get(oid);
            if (order == null) {
                order = new ServingOrder(oid);
                orders.put(oid, order);
            }
            order.title = title;
        }

        @Override
        public String getDeviceId() {
            // Reads the platform's ANDROID_ID through the app context on every call.
            return android.provider.Settings.Secure.getString(
                    AppContextHolder.getInstance().getAppContext().getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        }

        @Override
        public String getToken() {
            return UserInfoHolder.getInstance().getToken();
        }

        @Override
        public String getBusinessId() {
            return String.valueOf(com.didi.sdk.business.api.AppInfoHolder.getInstance().getBizType());
        }

        @Override
        public String getPreference(String key) {
            // Uses a separate preferences file, serving, and returns null for a missing key.
            return AppContextHolder.getInstance().getAppContext()
                    .getSharedPreferences("serving", Context.MODE_PRIVATE).getString(key, null);
        }
    }
}
