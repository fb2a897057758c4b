/*
 * Watches mic permission for a recording feature and shows scene-specific prompts when permission
 * is missing. A checker registers itself with the biz managers, starts or stops a 10-second
 * polling task as login, online, order and recording state changes, and runs immediate checks on
 * key transitions. Each check or request is wrapped in a CheckCallbackDelegate, which forwards the
 * result to the caller and then, through state shared in its companion, decides whether to show a
 * dialog and broadcast the change. Public entry points first map a public scene to an internal
 * scene (1, 2, 3 or 6).
 */
package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.R
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckScene
import com.didi.sdk.foundation.core.audiorecorder.call_state_receiver.CallStateReceiver
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOnlineStateManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizViewServiceDelegate
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.UiThreadUtils
import java.lang.ref.SoftReference

internal class MicPermissionChecker(
    private val _acquireTopActivity: () -> FragmentActivity?,
    private val _passportManager: BizPassportManagerDelegate,
    private val _onlineStateManager: BizOnlineStateManagerDelegate,
    private val _orderServingManager: BizOrderServingManagerDelegate,
    private val _bizViewService: BizViewServiceDelegate,
) : OnlineStateChangedListener,
    LoginStateChangedListener,
    AudioRecordStateListener,
    AudioRecordErrorListener,
    OrderOrStateChangedListener {

    // 内部映射场景：1 出车前拦截，2 听单中（无订单服务），3 订单服务中，6 AI助手语音输入
    @Retention(AnnotationRetention.RUNTIME)
    internal annotation class InternalMicPermisCheckScene

    /**
     * Lazy so that the same Runnable instance is handed to both schedule and cancel, and so
     * runCheckTask can reschedule itself under the same reference.
     */
    private val _checkTask by lazy { Runnable { runCheckTask() } }

    /**
     * Registers this instance for five kinds of event as soon as it is built, so callbacks can
     * arrive before the constructor's caller uses the object.
     */
    init {
        AudioRecordBizHolder.bizManagers().addOnlineStateChangedListener(this)
        AudioRecordBizHolder.bizManagers().addLoginStateChangedListener(this)
        AudioRecordBizHolder.bizManagers().addAudioRecordStateListener(this)
        AudioRecordBizHolder.bizManagers().addAudioRecordErrorListener(this)
        AudioRecordBizHolder.bizManagers().addOrderOrStateChangedListener(this)
    }

    override fun onAudioRecordPause() {
        // Polling is stopped on pause or resume only when not online; while online it keeps
        // running.
        if (!_onlineStateManager.isOnline) {
            stopCheckTimer()
        }
    }

    override fun onAudioRecordResume() {
        if (!_onlineStateManager.isOnline) {
            stopCheckTimer()
        }
    }

    override fun onAudioRecordStart() = startCheckTimer()

    override fun onAudioRecordStop() = startCheckTimer()

    override fun onLoginStateChanged(isLogin: Boolean) {
        val isOnline = _onlineStateManager.isOnline
        log("账户${if (isLogin) "已登录" else "已退登"}(${if (isOnline) "无录音缓存/已出车" else "有录音缓存/已收车"})")
        // Only a logged-in, online account gets an immediate non-forced listening-scene check plus
        // polling; any other combination stops polling.
        if (isLogin && isOnline) {
            // 2: 听单中映射场景（无订单服务）
            performCheck(2, _acquireTopActivity.invoke(), null, false)
            startCheckTimer()
        } else {
            stopCheckTimer()
        }
    }

    override fun onOrderOrStateChanged(order: BizOrder) {
        // 未完单且服务中
        if (!order.isFinished && order.isServing) {
            log("订单or服务状态变化（未完单） -> 触发轮训麦克风权限任务")
            startCheckTimer()
        }
    }

    private fun runCheckTask() {
        log("麦克风授权状态轮训任务触发")
        // This is the only exit from the polling loop besides stopCheckTimer: if logged out or
        // offline, the task does not reschedule itself.
        if (!canCheckPermission()) {
            log("麦克风授权状态轮训任务取消")
            return
        }
        val inServing = _orderServingManager.isInServing
        // Example: while an order is being served a poll checks as scene 3, so a denial shows the
        // serving dialog instead of the listening one.
        val scene = if (inServing) {
            3 // 订单服务中映射场景
        } else {
            2 // 听单中映射场景（无订单服务）
        }
        performCheck(scene, _acquireTopActivity.invoke(), null, false)
        log("麦克风授权状态轮训任务触发 -> 继续轮训")
        // Self-rescheduling makes the task run every 10 s for as long as canCheckPermission stays
        // true.
        Schedulers.schedule(_checkTask, PERMISSION_CHECK_INTERVAL)
    }

    private fun canCheckPermission(): Boolean {
        if (!_passportManager.isLogin) {
            log("不能check麦克风授权状态（未登录）")
            return false
        }
        if (!_onlineStateManager.isOnline) {
            log("不能check麦克风授权状态（没有缓存）/没出车")
            return false
        }
        return true
    }

    /**
     * Synchronous query against the holder's application context; the result feeds performCheck
     * and is also exposed to callers.
     */
    fun queryMicPermission(): Boolean {
        val isGranted = MicPermissionCheckFragment.isGranted(AudioRecordBizHolder.context())
        log("查询麦克风权限：$isGranted")
        return isGranted
    }

    override fun onOnlineStateChanged(isOnline: Boolean, triggeredBySetOnline: Boolean) {
        log(
            "${if (triggeredBySetOnline) "手动" else "自动"}" +
                (if (isOnline) "出车" else "收车") + "成功"
        )
        if (isOnline) {
            // A manual go-online always gets a forced check, even during service; an automatic one
            // is checked only when no order is in service, and either way polling starts.
            if (triggeredBySetOnline || !_orderServingManager.isInServing) {
                // 手动出车 OR 无服务时出车
                performCheck(2, _acquireTopActivity.invoke(), null, true)
            }
            startCheckTimer()
        } else {
            // Re-reads isOnline and the serving flag, so going offline during an active service
            // keeps polling alive.
            if (!_orderServingManager.isInServing && !_onlineStateManager.isOnline) {
                stopCheckTimer()
            }
        }
    }

    private fun startCheckTimer() {
        log("开始定时任务（轮训麦克风授权状态）")
        Schedulers.schedule(_checkTask, PERMISSION_CHECK_INTERVAL)
    }

    private fun stopCheckTimer() {
        log("停止定时任务（轮训麦克风授权状态）")
        Schedulers.cancel(_checkTask)
    }

    override fun onError(errNo: Int) {
        // Only error numbers listed in ERROR_CODE_OF_START_RECORD are handled, and never during a
        // phone call; the failed start is then treated as a forced serving-scene check.
        if (ERROR_CODE_OF_START_RECORD.contains(errNo)) {
            if (!CallStateReceiver.isInCall(AudioRecordBizHolder.context())) {
                val topActivity = _acquireTopActivity.invoke()
                if (topActivity != null) {
                    log("录音启动失败(errCode=$errNo)，当做无麦克风权限处理")
                    // 3: 订单服务中映射场景
                    performCheck(3, topActivity, null, true)
                } else {
                    log("录音启动失败(errCode=$errNo)，当做无麦克风权限处理 -> 当前页面为空，取消处理")
                }
            }
        }
    }

    /**
     * 内部使用（对外不提供）
     */
    private fun performCheck(
        @InternalMicPermisCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?,
        isForceNotify: Boolean
    ) {
        // Falls back to the top activity; if neither exists the raw callback is denied directly,
        // without the delegate, so no dialog, no shared state change and no broadcast happen.
        val finalPage = curPage ?: _acquireTopActivity.invoke()
        if (finalPage == null) {
            log("取消触发检查麦克风权限（当前FragmentActivity页面为空）：scene = ${mappedSceneName(scene)}, callback = $callback")
            callback?.onDenied()
            return
        }
        log("检查麦克风权限：scene = ${mappedSceneName(scene)}, callback = $callback, isForceNotify = $isForceNotify, finalPage = ${finalPage.javaClass.name}")
        val cbDelegate = createCallback(scene, isForceNotify, callback, finalPage)
        // The result is dispatched synchronously on the calling thread through the delegate, which
        // then applies the dedup rule on curGrantState.
        if (queryMicPermission()) {
            cbDelegate.onGranted()
        } else {
            cbDelegate.onDenied()
        }
    }

    /**
     * 内部使用（对外不提供）
     */
    private fun performRequestMicPermission(
        @InternalMicPermisCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?,
        isForceNotify: Boolean
    ) {
        val finalPage = curPage ?: _acquireTopActivity.invoke()
        if (finalPage == null) {
            log("取消触发请求麦克风权限（当前页面非FragmentActivity）：scene = ${mappedSceneName(scene)}, callback = $callback")
            callback?.onDenied()
            return
        }
        log("请求麦克风权限：scene = ${mappedSceneName(scene)}, callback = $callback, isForceNotify = $isForceNotify, finalPage = ${finalPage.javaClass.name}")
        // The trailing lambda is passed to MicPermissionCheckFragment so it can obtain the float
        // card for this page from the view service.
        MicPermissionCheckFragment.requestPermission(scene, finalPage, createCallback(scene, isForceNotify, callback, finalPage)) {
            _bizViewService.getPermissionFloatCard(finalPage)
        }
    }

    @InternalMicPermisCheckScene
    private fun mapScene(@MicPermissionCheckScene scene: Int): Int {
        // Only the trip-end and H5 scenes depend on live state; every other public value must
        // already equal an internal value.
        return when (scene) {
            // 行程结束时，如在听单中则走听单中的场景，否则走出车前拦截的场景
            MicPermissionCheckScene.SCENE_TRIP_END ->
                if (_onlineStateManager.isRecording) {
                    2
                } else {
                    1
                }

            // H5调用时，如处于有单状态也走服务中的场景，如在听单中则走听单中的场景，否则走出车前拦截的场景
            MicPermissionCheckScene.JS_CALL ->
                if (_orderServingManager.isInServing) {
                    3
                } else if (_onlineStateManager.isRecording) {
                    2
                } else {
                    1
                }

            // 其余场景的internal和public取值一致
            else -> scene
        }
    }

    fun requestMicPermission(@MicPermissionCheckScene scene: Int, curPage: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        val mappedScene = mapScene(scene)
        AudioRecordBizHolder.logger().info("触发请求麦克风权限：scene = ${sceneName(scene)}, mappedScene = ${mappedSceneName(mappedScene)}, callback = $callback, curPage = ${curPage?.javaClass?.name}")
        // Requests are always forced, so the dialog and the broadcast happen even if the state
        // matches the last one seen.
        performRequestMicPermission(mappedScene, curPage, callback, true)
    }

    fun checkMicPermission(@MicPermissionCheckScene scene: Int, curPage: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        val mappedScene = mapScene(scene)
        log("触发检查麦克风权限：scene = ${sceneName(scene)}, mappedScene = ${mappedSceneName(mappedScene)}, callback = $callback")
        // Explicit checks are not forced: a result equal to the last known state skips the dialog
        // and the broadcast but still reaches the callback.
        performCheck(mappedScene, curPage, callback, false)
    }

    internal fun dismissTipsDialog() {
        CheckCallbackDelegate.dismissTipsDialog()
    }

    private fun createCallback(
        @InternalMicPermisCheckScene scene: Int,
        isForceNotify: Boolean,
        callback: MicPermissionCheckCallback?,
        curPage: FragmentActivity,
    ): MicPermissionCheckCallback = CheckCallbackDelegate(scene, isForceNotify, callback, curPage, _bizViewService, _onlineStateManager)

    /**
     * Built fresh for every check or request; it carries the scene and force flag while all
     * instances share the last state and dialog in its companion.
     */
    private class CheckCallbackDelegate(
        @InternalMicPermisCheckScene private val _scene: Int,
        private val _isForceNotify: Boolean,
        private val _callback: MicPermissionCheckCallback?,
        private val _curPage: FragmentActivity,
        private val _bizViewService: BizViewServiceDelegate,
        private val _onlineStateManager: BizOnlineStateManagerDelegate,
    ) : MicPermissionCheckCallback {

        override fun onGranted() {
            log("${mappedSceneName(_scene)}麦克风权限状态：已授权")
            // The caller's callback runs before updateGrantState, so it fires even when the dedup
            // rule suppresses the dialog and the broadcast.
            _callback?.onGranted()
            updateGrantState(true)
        }

        override fun onDenied() {
            log("${mappedSceneName(_scene)}麦克风权限状态：已禁止")
            _callback?.onDenied()
            updateGrantState(false)
        }

        private fun updateGrantState(isGranted: Boolean) {
            val newState = if (isGranted) PERMISSION_STATE_GRANTED else PERMISSION_STATE_DENIED
            // Example: a poll returns denied while curGrantState is already DENIED and nothing is
            // forced, so nothing is shown; a forced check with the same result shows the dialog
            // again.
            if (!_isForceNotify && curGrantState == newState) {
                // 权限状态没变化，且没有强制回调要求 -> 取消回调
                log("取消批量回调麦克风权限状态（未变化：${isGranted}，且非强制回调）:${mappedSceneName(_scene)}")
            } else {
                // Updated before the dialog and broadcast, so a check that runs from inside them
                // already sees the new state.
                curGrantState = newState
                showTipsDialogIfNeed(isGranted)
                callbackListeners(isGranted)
            }
        }

        private fun callbackListeners(isGranted: Boolean) {
            // Posted rather than called inline, so global listeners are notified after the current
            // check finishes.
            Schedulers.post {
                AudioRecordBizHolder.notifyMicPermissionChanged(isGranted)
            }
        }

        private fun showTipsDialogIfNeed(isGranted: Boolean) {
            // Any earlier dialog from any delegate is closed first, so at most one tips dialog is
            // tracked at a time.
            dismissTipsDialog()
            if (isGranted) {
                // 权限变为已授权，无需弹窗
                return
            }
            // 权限已禁止
            val dialog = when (_scene) {
                0 ->
                    _bizViewService.showDefaultSceneDialog(_curPage, _scene) {
                        showGoSettingsTips(_curPage) { _bizViewService.showToast(_curPage, it) }
                    }

                1 ->
                    _bizViewService.showBeforeProduceOrderDialog(_curPage, _scene) {
                        showGoSettingsTips(_curPage) { _bizViewService.showToast(_curPage, it) }
                    }

                2 -> {
                    // The listening scene clears the record cache before the dialog is shown.
                    _onlineStateManager.clearRecordCache()
                    _bizViewService.showAfterOnlineWithoutServeDialog(_curPage, _scene) {
                        showGoSettingsTips(_curPage) { _bizViewService.showToast(_curPage, it) }
                    }
                }

                3 ->
                    _bizViewService.showWhenServeOrderDialog(_curPage, _scene) {
                        // The dialog action starts a new check with this same delegate as its
                        // callback, so that result goes through the same scene and force rules.
                        MicPermissionCheckFragment.startCheck(_scene, _curPage, this, AudioRecordBizHolder.logger())
                        showGoSettingsTips(_curPage) { _bizViewService.showToast(_curPage, it) }
                    }

                6 ->
                    _bizViewService.showAiAssistantVoiceInputDialog(_curPage, _scene) {
                        showGoSettingsTips(_curPage) { _bizViewService.showToast(_curPage, it) }
                    }

                else -> null
            }
            // Scenes without a dialog store a SoftReference to null; because the reference is
            // soft, a collected dialog can no longer be dismissed.
            latestTipsDialog = SoftReference(dialog)
        }

        companion object {
            /**
             * Shared by every delegate and starts UNKNOWN, so the first result, granted or denied,
             * is always treated as a change and notified.
             */
            var curGrantState = PERMISSION_STATE_UNKNOWN

            private var latestTipsDialog: SoftReference<BizDialog?>? = null

            fun dismissTipsDialog() {
                latestTipsDialog?.get()?.dismiss()
                latestTipsDialog = null
            }
        }
    }

    companion object {

        private const val PERMISSION_STATE_UNKNOWN = 0
        private const val PERMISSION_STATE_GRANTED = 1
        private const val PERMISSION_STATE_DENIED = 2

        // 查询录音权限间隔时间(ms)
        private const val PERMISSION_CHECK_INTERVAL = 10 * 1000L

        private val ERROR_CODE_OF_START_RECORD = arrayOf(15, 5, 6, 7, 8)

        @JvmStatic
        fun showGoSettingsTips(context: Context, showToast: (String) -> Unit) {
            // Reads the string resource and calls the toast lambda inside the UI-thread block, so
            // callers may call it from any thread.
            UiThreadUtils.runOnUiThread(context) {
                showToast(context.getString(R.string.hh_mic_permission_tips_go_settings))
            }
        }

        private fun sceneName(@MicPermissionCheckScene scene: Int): String = when (scene) {
            MicPermissionCheckScene.SCENE_DEFAULT -> "默认场景"
            MicPermissionCheckScene.SCENE_BEFORE_START_OFF -> "出车前拦截场景"
            MicPermissionCheckScene.SCENE_LISTENING_ORDER -> "听单中场景（无订单服务）"
            MicPermissionCheckScene.SCENE_ORDER_SERVING -> "订单服务中场景"
            MicPermissionCheckScene.SCENE_TRIP_END -> "行程结束场景"
            MicPermissionCheckScene.JS_CALL -> "H5调用场景"
            MicPermissionCheckScene.SCENE_AI_ASSISTANT -> "AI助手语音输入场景"
            else -> "未知场景"
        }

        /**
         * Names only internal scenes 1, 2, 3 and 6; any other value, including scene 0 handled in
         * showTipsDialogIfNeed, is logged as unknown.
         */
        internal fun mappedSceneName(@InternalMicPermisCheckScene scene: Int): String = when (scene) {
            1 -> "出车前拦截映射场景"
            2 -> "听单中映射场景（无订单服务）"
            3 -> "订单服务中映射场景"
            6 -> "AI助手语音输入映射场景"
            else -> "未知映射场景"
        }

        fun log(msg: String, throwable: Throwable? = null) {
            // Prefixes every message with the class name so entries from this checker can be told
            // apart in the shared logger.
            AudioRecordBizHolder.logger().log("MicPermissionChecker -> $msg", throwable)
        }
    }
}
