/*
 * Adapts the app's optional business managers for the audio recorder: login state, online and
 * recording state, serving state, the record cache, and the app's float card, dialogs and toasts.
 * The recorder holds these delegates rather than the managers, so a manager the app registers or
 * drops later takes effect at the next read, and callers never null-check a manager themselves.
 */
package com.didi.sdk.foundation.core.audiorecorder.delegate

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog

// Each delegate reads the app's current manager through its provider on every call; with no manager
// the answer is "no" (not logged in, offline, not serving) and nothing is shown.

internal class BizPassportManagerDelegate(private val manager: () -> BizPassportManager?) {
    val isLogin: Boolean get() = manager()?.isLogin ?: false
}

internal class BizOnlineStateManagerDelegate(private val manager: () -> BizOnlineStateManager?) {
    /**
     * isOnline and isRecording each call the provider on their own, so two reads in a row can come
     * from different managers if the app swaps them in between.
     */
    val isOnline: Boolean get() = manager()?.isOnline ?: false
    val isRecording: Boolean get() = manager()?.isRecording ?: false
    /**
     * With no manager the cache is simply not cleared, and no error is raised.
     */
    fun clearRecordCache() {
        manager()?.clearRecordCache()
    }
}

internal class BizOrderServingManagerDelegate(private val manager: () -> BizOrderServingManager?) {
    val isInServing: Boolean get() = manager()?.isInServing ?: false
}

internal class BizViewServiceDelegate(private val service: () -> BizViewService?) {
    /**
     * Null both when no service is set and when the service itself returns no card.
     */
    fun getPermissionFloatCard(activity: FragmentActivity): View? = service()?.getPermissionFloatCard(activity)

    /**
     * A null result means no dialog was shown. The action goes to the service as is, and this
     * class never calls it itself.
     */
    fun showDefaultSceneDialog(activity: FragmentActivity, scene: Int, action: () -> Unit): BizDialog? =
        service()?.showDefaultSceneDialog(activity, scene, action)

    fun showBeforeProduceOrderDialog(activity: FragmentActivity, scene: Int, action: () -> Unit): BizDialog? =
        service()?.showBeforeProduceOrderDialog(activity, scene, action)

    fun showAfterOnlineWithoutServeDialog(activity: FragmentActivity, scene: Int, action: () -> Unit): BizDialog? =
        service()?.showAfterOnlineWithoutServeDialog(activity, scene, action)

    fun showWhenServeOrderDialog(activity: FragmentActivity, scene: Int, action: () -> Unit): BizDialog? =
        service()?.showWhenServeOrderDialog(activity, scene, action)

    fun showAiAssistantVoiceInputDialog(activity: FragmentActivity, scene: Int, action: () -> Unit): BizDialog? =
        service()?.showAiAssistantVoiceInputDialog(activity, scene, action)

    fun showToast(activity: FragmentActivity, text: String) {
        service()?.showToast(activity, text)
    }
}
