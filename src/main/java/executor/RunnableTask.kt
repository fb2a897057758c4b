package executor

/**
 * 封装了Runnable
 */
interface RunnableTask : Runnable
