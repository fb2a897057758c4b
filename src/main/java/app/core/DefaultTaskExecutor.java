/*
 * Runs disk work on Schedulers.io() and queues main-thread work on the app's main Handler.
 */
package app.core;

import android.os.Looper;

import com.didi.sdk.tools.utils.Schedulers;

/** TaskExecutor's default: the app's IO pool and its main Handler. */
public class DefaultTaskExecutor extends TaskExecutorBase {
    @Override
    public void executeOnDiskIO(Runnable runnable) {
        Schedulers.io().execute(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        Schedulers.mainHandler().post(runnable);
    }

    @Override
    public boolean isMainThread() {
        // A thread without a Looper has myLooper() null, so it counts as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
