/*
 * Abstracts page navigation for the serving feature. It opens pages or URLs, shows toasts and
 * opens orders. It also navigates back, forward or to a URL with an optional business tag, title,
 * Bundle arguments and Callback. Callback either reports plain success or delivers a ServingOrder
 * once one is ready.
 */
package serving;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import order.ServingOrder;

public interface ServingNavigator {
    /**
     * Only a key string; nothing declared in this interface reads it.
     */
    String FLAG_FORCE_GO_SERVING = "force_go_serving";

    void openPage(String url);

    void openUrl(@NonNull String url);

    void showToast(String toast);

    void openOrder(ServingOrder order, @Nullable Bundle bundle);

    void navigateToOrder(ServingOrder order);

    void navigateBack(
            @NonNull String url, boolean isGoServing, @Nullable Callback callback);

    void navigateTo(@NonNull String url, @Nullable String biz);

    void navigateForward(
            @NonNull String url,
            boolean isBackToServicePage,
            @Nullable Bundle bundle,
            @Nullable Callback callback);

    void navigateWithArgs(
            @NonNull String url,
            @Nullable String biz,
            boolean isBackToServicePage,
            @Nullable Bundle bundle,
            @Nullable Callback callback);

    void navigateWithTitle(
            @NonNull String url,
            @Nullable String title,
            boolean isBackToComBizPage,
            @Nullable Callback callback);

    interface Callback {
        void onSuccess();

        void onOrderReady(ServingOrder order);
    }
}
