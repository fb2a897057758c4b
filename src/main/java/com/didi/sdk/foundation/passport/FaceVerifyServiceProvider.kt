/*
 * Supplies FaceVerifyService through the Supplier interface, calling
 * FaceVerifyService.getInstance() on every invoke and caching nothing here.
 */
package com.didi.sdk.foundation.passport

import app.callback.Supplier
import com.didi.sdk.business.api.FaceVerifyService

object FaceVerifyServiceProvider : Supplier<FaceVerifyService> {
    override fun invoke(): FaceVerifyService {
        return FaceVerifyService.getInstance()
    }

}
