/*
 * Creates on first use and then caches two handlers: one on the main looper and one on a
 * background HandlerThread named "onesdk-io".
 */
package thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** The main thread and one background thread for file and image work. */
public class ThreadPool {
    private static Handler main;
    private static Handler io;

    /**
     * Synchronized, so concurrent first calls still create a single handler.
     */
    public static synchronized Handler mainHandler() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }

    public static synchronized Handler ioHandler() {
        if (io == null) {
            HandlerThread thread = new HandlerThread("onesdk-io");
            // The thread must be started first; getLooper returns null for a thread that is not
            // alive.
            thread.start();
            io = new Handler(thread.getLooper());
        }
        return io;
    }
}
