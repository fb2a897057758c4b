/*
 * Supplies KvStorage through the Supplier interface, calling KvStorage.getInstance() on every
 * invoke and caching nothing here.
 */
package com.didi.sdk.foundation.passport

import app.callback.Supplier
import com.didi.sdk.business.api.KvStorage

object KvStorageProvider : Supplier<KvStorage> {
    override fun invoke(): KvStorage {
        return KvStorage.getInstance()
    }
}
