package com.didi.sdk.business.core.dispatch.model

import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.google.gson.annotations.SerializedName

/** The dispatch push message's models. */
class DispatchDmcData {
    class Data {
        @SerializedName("hook_info") var hookInfo: String? = null
    }

    /** The hook dialog that a dispatch exception carries (hook_info JSON). */
    class ExceptionInfo {
        var title: String? = null
        var content: String? = null
        var button: List<DialogInfo.DialogButtonInfo>? = null

        fun toDialogInfo(): DialogInfo = DialogInfo().also {
            it.title = title
            it.content = content
            it.button = button
        }
    }

    class PopInfo {
        var url: String? = null
    }
}
