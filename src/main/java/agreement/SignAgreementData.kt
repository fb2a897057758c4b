/*
 * Gson model of the agreement block: @SerializedName maps the answer's snake_case keys, and every
 * field is nullable with a null default, so any key absent from the answer stays null.
 */
package agreement

import com.google.gson.annotations.SerializedName

/** The sign agreement shown to a driver who has not signed yet (part of the home answer). */
class SignAgreementData {
    @SerializedName("agreement_info") var agreementInfo: AgreementInfo? = null

    class AgreementInfo {
        @SerializedName("agreement_text") var agreementText: AgreementText? = null
        @SerializedName("link_url") var linkUrl: String? = null
        /**
         * scene has no annotation, so Gson reads it from the key "scene" as written.
         */
        var scene: String? = null
        @SerializedName("doc_id") var docId: String? = null
        @SerializedName("image_url") var imageUrl: String? = null
        @SerializedName("agree_tip") var agreeTip: String? = null
        @SerializedName("agree_btn_text") var agreeBtnText: String? = null
    }

    class AgreementText {
        var title: String? = null
        var content: String? = null
        @SerializedName("link_text") var linkText: String? = null
        @SerializedName("agree_button") var agreeButton: String? = null
        @SerializedName("refuse_button") var refuseButton: String? = null
    }
}
