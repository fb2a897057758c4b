/*
 * Builds an AutoCloseable from a lambda and adds use, which runs a block and then closes a
 * non-null receiver in finally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

@kotlin.internal.InlineOnly
public inline fun AutoCloseable(crossinline closeAction: () -> Unit): java.lang.AutoCloseable {
    return object : java.lang.AutoCloseable {
        override fun close() {
            closeAction()
        }
    }
}

@PublishedApi
internal fun java.lang.AutoCloseable?.closeFinally(cause: Throwable?): Unit = when {
    this == null -> {}
    // With no earlier failure, a close exception propagates to the caller.
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}

@kotlin.internal.InlineOnly
public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        // Recorded so that closeFinally can attach a close failure instead of replacing this
        // exception.
        exception = e
        throw e
    } finally {
        this.closeFinally(exception)
    }
}

public fun noOp() {}
