package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz

// The outcome is delivered through checkResultBlock once the request finishes.
suspend fun checkStriveOrder(oid: String, checkResultBlock: (Boolean) -> Unit){
    // The callback dismisses the dialog and reports false on any error.
    SFCHomeBiz.checkStriveOrder(oid, CheckStriveOrderCallback(checkResultBlock))
}
