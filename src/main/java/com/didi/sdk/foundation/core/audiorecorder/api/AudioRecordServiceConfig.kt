/*
 * Declares what the app must supply. AudioRecordBizHolder and the service implementation read
 * these members and treat most nullable managers as optional, giving null or false, or skipping
 * registration, when one is absent. The audio uploader is the exception: it is read with non-null
 * assertions.
 */
package com.didi.sdk.foundation.core.audiorecorder.api

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity

/** What the app hands the recorder service at init: its context, top page and business managers. */
interface AudioRecordServiceConfig {

  val appContext: Context

  val isDebuggable: Boolean

  /** The page permission prompts are shown on (the top FragmentActivity), null when there is none. */
  val activity: FragmentActivity?

  val bizManagers: AudioRecordBizManagers?

  interface AudioRecordBizManagers {
    // The passport, online and order managers, when present, each receive AudioRecordBizHolder's
    // hub as their listener at init.
    val passportManager: BizPassportManager?
    val onlineStateManager: BizOnlineStateManager?
    val orderServingManager: BizOrderServingManager?
    val ttsService: TtsService?
    val viewService: BizViewService?
    val audioUploader: BizAudioUploader?

    interface BizPassportManager {
      // Read on demand by the holder's isLoggedIn and userId getters; neither value is cached
      // there.
      val isLogin: Boolean
      val userId: String?
      fun addLoginStateChangedListener(listener: LoginStateChangedListener)

      interface LoginStateChangedListener {
        fun onLoginStateChanged(isLogin: Boolean)
      }
    }

    interface BizOnlineStateManager {
      val isOnline: Boolean
      /** True while the recorder keeps its in-trip record cache. */
      val isRecording: Boolean
      fun clearRecordCache()
      fun addOnlineStateChangedListener(listener: OnlineStateChangedListener)

      interface OnlineStateChangedListener {
        fun onOnlineStateChanged(isOnline: Boolean, triggeredBySetOnline: Boolean)
      }
    }

    interface BizOrderServingManager {
      val isInServing: Boolean
      /**
       * Null when no order is current; the holder's bizOrder passes it through unchanged.
       */
      val currentOrder: BizOrder?
      fun addOrderOrStateChangedListener(listener: OrderOrStateChangedListener)

      interface BizOrder {
        val isFinished: Boolean
        val isServing: Boolean
        val productId: Int
      }

      interface OrderOrStateChangedListener {
        fun onOrderOrStateChanged(order: BizOrder)
      }

      interface TravelServingStateChangedListener {
        fun onTravelServingStateChanged(isInServing: Boolean)
      }
    }

    interface TtsService {
      interface TtsListener
    }

    // The service implementation reads it through a lambda on every use instead of capturing it at
    // init.
    interface BizViewService {
      fun getPermissionFloatCard(activity: FragmentActivity): View?
      fun showDefaultSceneDialog(activity: FragmentActivity, scene: Int, action: () -> Unit): BizDialog?
      fun showBeforeProduceOrderDialog(activity: FragmentActivity, scene: Int, action: () -> Unit): BizDialog?
      fun showAfterOnlineWithoutServeDialog(activity: FragmentActivity, scene: Int, action: () -> Unit): BizDialog?
      fun showWhenServeOrderDialog(activity: FragmentActivity, scene: Int, action: () -> Unit): BizDialog?
      fun showAiAssistantVoiceInputDialog(activity: FragmentActivity, scene: Int, action: () -> Unit): BizDialog?
      fun showToast(activity: FragmentActivity, text: String)

      interface BizDialog {
        fun dismiss()
      }
    }

    // Returned by the holder's bizAudioUploader, which throws when this, the managers or the
    // config is null.
    interface BizAudioUploader {
      fun upload(url: String, params: Map<String, Any>, callback: AudioUploadCallback)

      interface AudioUploadCallback {
        fun onSuccess(response: UploadResponse)
        fun onFailed()
      }

      interface UploadResponse {
        val errno: Int
        val errmsg: String?
        val retry: Int
      }
    }
  }
}
