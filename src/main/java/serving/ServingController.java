/*
 * Starts a serving flow and reports it to a Listener set through setListener, which accepts null.
 */
package serving;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ServingController {
    void setListener(@Nullable Listener listener);

    void start();

    boolean isRunning();

    interface Listener {
        void onStart();

        void onFinish();

        void onError(@NonNull String errMsg);
    }
}
