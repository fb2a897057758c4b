package executor

import java.util.concurrent.Callable

/**
 * 封装了Callable，接口带泛型
 */
interface TypedCallable<T> : Callable<T>
