/*
 * Lists scene codes 0 to 6 that callers pass when checking microphone permission. IntDef lets lint
 * flag any other int passed where this annotation is applied.
 */
package com.didi.sdk.foundation.core.audiorecorder.api

import androidx.annotation.IntDef

/**
 * RUNTIME retention keeps the annotation available through reflection as well as to lint.
 */
@Retention(AnnotationRetention.RUNTIME)
@IntDef(
  value = [
    MicPermissionCheckScene.SCENE_DEFAULT, MicPermissionCheckScene.SCENE_BEFORE_START_OFF,
    MicPermissionCheckScene.SCENE_LISTENING_ORDER, MicPermissionCheckScene.SCENE_ORDER_SERVING,
    MicPermissionCheckScene.SCENE_TRIP_END, MicPermissionCheckScene.JS_CALL,
    MicPermissionCheckScene.SCENE_AI_ASSISTANT
  ]
)
annotation class MicPermissionCheckScene {

  /**
   * The codes are const vals, so they are compile-time constants that the IntDef array above can
   * reference.
   */
  companion object {
    /**
     * 默认
     */
    const val SCENE_DEFAULT = 0

    /**
     * 司机出发前
     */
    const val SCENE_BEFORE_START_OFF = 1

    /**
     * 听单场景
     */
    const val SCENE_LISTENING_ORDER = 2

    /**
     * 接驾到送驾之间过程
     */
    const val SCENE_ORDER_SERVING = 3

    /**
     * 送驾。行程结束
     */
    const val SCENE_TRIP_END = 4

    /**
     * 当通过js主动调用接口H5 到 native
     */
    const val JS_CALL = 5

    /**
     * AI助手唤起场景
     */
    const val SCENE_AI_ASSISTANT = 6
  }
}
