/*
 * Routes main-thread and disk-IO work through a lazily created singleton that forwards every call
 * to a replaceable delegate. The two static Executor wrappers look up the singleton on each
 * execute, so a delegate installed later through setDelegate also governs them. The delegate
 * starts as a DefaultTaskExecutor, and passing null restores it.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

/**
 * Static class for managing App Architecture Components tasks execution. Can be used to post on the
 * main thread or background thread.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TaskExecutor extends TaskExecutorBase {
    @NonNull
    public static final Executor sMainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().postToMainThread(command);
        }
    };
    @NonNull
    public static final Executor sIoExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().executeOnDiskIO(command);
        }
    };

    @NonNull
    public static Executor getMainThreadExecutor() {
        return sMainExecutor;
    }

    @NonNull
    public static Executor getIOThreadExecutor() {
        return sIoExecutor;
    }

    public static volatile TaskExecutor sInstance;

    @NonNull
    public static TaskExecutor getInstance() {
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // second check inside the lock keeps two racing threads from creating two instances.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (TaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new TaskExecutor();
            }
        }
        return sInstance;
    }

    @NonNull
    public TaskExecutorBase mDelegate;
    @NonNull
    public TaskExecutorBase mDefaultExecutor;
    {
        // Runs before any method is called, so mDelegate is never null.
        mDefaultExecutor = new DefaultTaskExecutor();
        mDelegate = mDefaultExecutor;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        mDelegate.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        mDelegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return mDelegate.isMainThread();
    }

    public void setDelegate(@Nullable TaskExecutorBase taskExecutor) {
        mDelegate = taskExecutor == null ? mDefaultExecutor : taskExecutor;
    }
}
