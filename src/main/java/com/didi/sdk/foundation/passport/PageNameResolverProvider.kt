/*
 * Supplies PageNameResolver through the Supplier interface, calling PageNameResolver.getInstance()
 * on every invoke and caching nothing here.
 */
package com.didi.sdk.foundation.passport

import app.callback.Supplier
import com.didi.sdk.business.api.PageNameResolver

object PageNameResolverProvider : Supplier<PageNameResolver> {
    override fun invoke(): PageNameResolver {
        return PageNameResolver.getInstance()
    }
}
