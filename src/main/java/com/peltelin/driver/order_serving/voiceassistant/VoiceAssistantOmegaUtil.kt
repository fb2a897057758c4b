/*
 * Reports the card event through BusinessTrackerApi and attaches the order id only when one is
 * given.
 */
package com.peltelin.driver.order_serving.voiceassistant

import annotations.Keep2
import com.didi.sdk.business.api.BusinessTrackerApi
import kotlin.jvm.JvmStatic

class VoiceAssistantOmegaUtil {

    companion object {

        /**
         * 语音助手卡片埋点
         * @param orderId
         */
        @Keep2
        @JvmStatic
        fun trackOrder(orderId: String?) {
            val omegaParams = LinkedHashMap<String, Any>()
            // A null orderId leaves the key out and does not send a null value.
            orderId?.let { omegaParams["order_id"] = it }
            BusinessTrackerApi.getInstance()
                .trackEvent("hh_voice_assistant_card_sw", omegaParams)
        }
    }
}
