/*
 * Keeps a shared registry of named thread dispatchers guarded by one read-write lock: lookups
 * read, while creation, get-or-create and stopAll write.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock

/**
 * 按名字管理 IThreadDispatcher
 */
object DLocationThreadDispatcherManager {

    /**
     * Public because the public inline getOrCreateDispatcher must reach it.
     */
    val lock = ReentrantReadWriteLock()

    private val dispatchers: MutableMap<String, IThreadDispatcher> = LinkedHashMap()

    fun stopAll() {
        lock.writeLock().withLock {
            for ((_, value) in dispatchers) {
                value.stop()
            }
            dispatchers.clear()
        }
    }

    fun createDispatcher(name: String): IThreadDispatcher {
        lock.writeLock().withLock {
            val dispatcher = DLocationThreadDispatcher(name)
            // Reusing a name replaces the old entry without stopping it.
            dispatchers.put(name, dispatcher)
            return dispatcher
        }
    }

    inline fun <reified T : IThreadDispatcher> getOrCreateDispatcher(name: String): T {
        @Suppress("UNCHECKED_CAST")
        lock.writeLock().withLock {
            // The write lock makes lookup-then-create atomic; the nested read lock is permitted,
            // and a mismatched T throws ClassCastException.
            return (getDispatcher(name) ?: createDispatcher(name)) as T
        }
    }

    fun getDispatcher(name: String): IThreadDispatcher? {
        lock.read {
            return dispatchers[name]
        }
    }
}
