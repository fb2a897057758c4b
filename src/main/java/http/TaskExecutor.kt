package http

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

/** Runs web container tasks later on the main thread, where web views may be touched. */
enum class TaskExecutor {
    Instance;

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun schedule(task: Runnable, delay: Long, unit: TimeUnit) {
        handler.postDelayed(task, unit.toMillis(delay))
    }
}
