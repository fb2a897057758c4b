package app.core;

/** Where TaskExecutor sends work: the disk-IO thread and the main thread. */
public abstract class TaskExecutorBase {
    public abstract void executeOnDiskIO(Runnable runnable);

    public abstract void postToMainThread(Runnable runnable);

    public abstract boolean isMainThread();
}
