/*
 * Declares a callback that takes no arguments and returns a value of type R.
 */
package app.callback

/**
 * Interface: 要求返回值
 */
interface Supplier<out R> : Function<R> {
    operator fun invoke(): R
}
