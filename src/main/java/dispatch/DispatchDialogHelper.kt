/*
 * Shows dispatch popups and dialogs, and turns the hook info JSON in a DMC message into dialog
 * data. showPopup passes work to PopupManager only when the popup info has a URL. showDialog adds
 * a default button when none is set, then hands the dialog to DialogService. parseDialogInfo reads
 * the hook info with Gson into an ExceptionInfo and converts it, and its nullable result has the
 * type that showDialog accepts.
 */
package dispatch

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import popup.PopupClickListener
import dmc.DmcMessage
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo
import com.didi.sdk.business.api.LogManager
import com.didi.sdk.business.core.dispatch.R
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData.Data
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData.ExceptionInfo
import com.didi.sdk.business.view.PopupManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import util.ButtonUtils
import java.util.ArrayList

object DispatchDialogHelper {

    fun showPopup(supportFragmentManager: FragmentManager, context: Context, popInfo: DispatchDmcData.PopInfo?) {
        // Shows the popup only when popInfo is present with a URL.
        if (popInfo != null && !TextUtils.isEmpty(popInfo.url)) {
            // The listener gets both the context and popInfo, so click handling can use the
            // popup's data.
            PopupManager.getInstance().show(supportFragmentManager, PopupClickListener(context, popInfo), 0)
        }
    }

    /**
     * 展示弹框
     */
    fun showDialog(context: Context, hookInfo: DialogInfo?) {
        // A dialog needs a title: a null hookInfo or an empty title shows nothing.
        if (hookInfo == null || TextUtils.isEmpty(hookInfo.title)) {
            return
        }
        // With no buttons set, one highlighted default button is added, and it writes into the
        // caller's hookInfo object.
        if (ButtonUtils.isEmpty(hookInfo.button)) {
            val buttonList: ArrayList<DialogButtonInfo> = ArrayList()
            val defaultButton = DialogButtonInfo()
            defaultButton.text = context.getString(R.string.hh_dispatch_know)
            defaultButton.is_highlight = true
            defaultButton.type = 2
            buttonList.add(defaultButton)
            hookInfo.button = buttonList
        }
        DialogService.getInstance().show(context, hookInfo)
    }

    fun parseDialogInfo(dmcMsg: DmcMessage<Data>): DialogInfo? {
        try {
            // Only a non-empty hookInfo is parsed, and only JsonSyntaxException is caught, so any
            // other exception reaches the caller.
            if (!TextUtils.isEmpty(dmcMsg.msgBody.hookInfo)) {
                val itemInfo: ExceptionInfo =
                    Gson().fromJson(dmcMsg.msgBody?.hookInfo, ExceptionInfo::class.java)
                return itemInfo.toDialogInfo()
            }
        } catch (e: JsonSyntaxException) {
            // The log keeps none of the exception's details, and control then falls through to
            // return null.
            LogManager.getLogger().info("DispatchDialogUtils", "解析DMC HookInfo失败")
        }
        return null
    }
}
