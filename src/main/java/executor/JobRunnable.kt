/*
 * Wraps either a Runnable or a no-argument lambda so that run() executes whichever one the chosen
 * constructor stored.
 */
package executor

import app.reflect.ErrorLogger

/**
 * 根据需要封装job或者task，不要同时使用2种类型
 */
class JobRunnable {

    private val job: Runnable?
    private val task: (() -> Unit)?

    constructor(task: () -> Unit) {
        this.task = task
        this.job = null
    }

    constructor(job: Runnable) {
        this.task = null
        this.job = job
    }

    fun run() {
        // The else branch only logs. Nothing runs and no exception is raised.
        when {
            job == null && task != null -> task.invoke()
            job != null && task == null -> job.run()
            else -> ErrorLogger.log("you must set job or task.")
        }
    }
}
