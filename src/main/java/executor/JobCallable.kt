/*
 * Wraps either a Callable or a Kotlin lambda behind one call(), which runs whichever one the
 * chosen constructor stored.
 */
package executor

import app.reflect.ErrorLogger
import java.util.concurrent.Callable

/**
 * 根据需要封装job或者task，不要同时使用2种类型
 */
class JobCallable<T> {

    private val job: Callable<T>?
    private val task: (() -> T)?

    constructor(task: () -> T) {
        this.task = task
        this.job = null
    }

    constructor(job: Callable<T>) {
        this.job = job
        this.task = null
    }

    @Throws(Exception::class)
    fun call(): T? {
        // Each constructor nulls the other field, so only one branch can run. Exceptions from it
        // reach the caller, and the logging branch returns null.
        return if (job == null && task != null) task.invoke() else if (job != null && task == null) job.call() else {
            ErrorLogger.log("you must set job or task on Call.")
            null
        }
    }
}
