package com.didi.sdk.business.api

/** Requests of the agreement sign service. */
class SignRequests {
    /** An agreement the driver signs: its text, link, scene and document id, and whether it was agreed. */
    class SignAgreementRequest {
        var agreed: Boolean = false
        var title: String? = null
        var content: String? = null
        var linkText: String? = null
        var agreeButton: String? = null
        var refuseButton: String? = null
        var linkUrl: String? = null
        var scene: String? = null
        var docId: String? = null
    }
}
