/*
 * Null-safe emptiness check: null and empty collections both count as empty.
 */
package com.sdk.address.fastframe

/** Collection helpers. */
object CollectionUtils {
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}
