/*
 * Reports analytics events for an AI assistant dialog. Each public method picks a fixed event id
 * and builds a fresh parameter map seeded with the session id, plus the dialogue id for message
 * events. It adds its own field to that map and hands it to sendEvent, which filters the entries
 * and forwards them to the shared BusinessTrackerApi instance. No state is kept between calls, so
 * the methods can be called in any order.
 */
package ai.assistant.track

import com.didi.sdk.business.api.BusinessTrackerApi
import com.didi.sdk.business.core.ai_assistant.model.AiFeedbackButton
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.model.AiSurveyOption

object AiAssistantOmegaUtil {

    private const val EVENT_SURVEY_SHOW = "hh_ai_dialog_comment_popup_sw"
    private const val EVENT_SURVEY_CLICK = "hh_ai_dialog_comment_popup_ck"
    private const val EVENT_SURVEY_CLOSE = "hh_ai_dialog_comment_popup_close_ck"
    private const val EVENT_PAGE_SHOW = "hh_ai_dialog_pg_sw"
    private const val EVENT_SEND_CLICK = "hh_ai_dialog_send_ck"
    private const val EVENT_REPLY_FAIL_SHOW = "hh_ai_dialog_reply_fail_sw"
    private const val EVENT_REPLY_FAIL_RETRY = "hh_ai_dialog_reply_fail_retry_ck"
    private const val EVENT_DELETE_CLICK = "hh_ai_dialog_delete_ck"
    private const val EVENT_FEEDBACK_CLICK = "hh_ai_dialog_feedback_ck"
    private const val EVENT_MIC_CLICK = "hh_ai_dialog_mic_ck"
    private const val EVENT_SPEAKER_CLICK = "hh_ai_dialog_speaker_ck"

    /**
     * Default fail_reason that trackReplyFailRetry reports when the caller passes none.
     */
    const val FAIL_REASON_LOCAL = -1

    fun trackPageShow(sessionId: String?) {
        sendEvent(EVENT_PAGE_SHOW, buildSessionParams(sessionId))
    }

    fun trackSendClick(sessionId: String?) {
        sendEvent(EVENT_SEND_CLICK, buildSessionParams(sessionId))
    }

    fun trackCommentPopupShow(sessionId: String?) {
        sendEvent(EVENT_SURVEY_SHOW, buildSessionParams(sessionId))
    }

    /**
     * Survey option taps and free-text comments both end here, so they share EVENT_SURVEY_CLICK
     * and differ only in the comment value. A null text or comment arrives as an empty string.
     */
    private fun trackCommentPopupClick(comment: String, sessionId: String?) {
        val params = buildSessionParams(sessionId).apply {
            this["comment"] = comment
        }
        sendEvent(EVENT_SURVEY_CLICK, params)
    }

    fun trackCommentPopupClose(sessionId: String?) {
        sendEvent(EVENT_SURVEY_CLOSE, buildSessionParams(sessionId))
    }

    fun trackSurveyClick(option: AiSurveyOption, sessionId: String?) {
        trackCommentPopupClick(option.text ?: "", sessionId)
    }

    fun trackComment(comment: String?, sessionId: String?) {
        trackCommentPopupClick(comment ?: "", sessionId)
    }

    fun trackReplyFail(message: AiMessage?, failReason: Int, sessionId: String?) {
        val params = buildMessageParams(message, sessionId).apply {
            this["fail_reason"] = failReason
        }
        sendEvent(EVENT_REPLY_FAIL_SHOW, params)
    }

    /**
     * Unlike trackReplyFail, failReason comes last and is optional. A caller passing only message
     * and sessionId reports fail_reason = -1.
     */
    fun trackReplyFailRetry(message: AiMessage?, sessionId: String?, failReason: Int = FAIL_REASON_LOCAL) {
        val params = buildMessageParams(message, sessionId).apply {
            this["fail_reason"] = failReason
        }
        sendEvent(EVENT_REPLY_FAIL_RETRY, params)
    }

    fun trackDeleteClick(sessionId: String?) {
        sendEvent(EVENT_DELETE_CLICK, buildSessionParams(sessionId))
    }

    fun trackFeedbackClick(message: AiMessage, button: AiFeedbackButton, sessionId: String?) {
        val params = buildMessageParams(message, sessionId).apply {
            this["feedback"] = button.value ?: ""
        }
        sendEvent(EVENT_FEEDBACK_CLICK, params)
    }

    fun trackMicClick(hasPermission: Boolean, sessionId: String?) {
        val params = buildSessionParams(sessionId).apply {
            // Permission is sent as an integer flag, while the speaker status below is sent as the
            // string "on" or "off".
            this["is_per_mic"] = if (hasPermission) 1 else 0
        }
        sendEvent(EVENT_MIC_CLICK, params)
    }

    fun trackSpeakerClick(enabled: Boolean, sessionId: String?) {
        val params = buildSessionParams(sessionId).apply {
            this["status"] = if (enabled) "on" else "off"
        }
        sendEvent(EVENT_SPEAKER_CLICK, params)
    }

    /**
     * The builders replace a missing id with "", so session_id, and dialogue_id for message
     * events, always pass the filter. For example, a null sessionId is sent as session_id = ""
     * rather than dropped.
     */
    private fun sendEvent(eventId: String, params: Map<String, Any?> = emptyMap()) {
        // Entries with blank keys or null values are not reported.
        val filtered = params.filterKeys { it.isNotBlank() }.filterValues { it != null }
        BusinessTrackerApi.getInstance()
            .trackEvent(eventId, filtered)
    }

    /**
     * dialogue_id is "" when either the message or its dialogueId is null.
     */
    private fun buildMessageParams(message: AiMessage?, sessionId: String?): MutableMap<String, Any?> {
        return mutableMapOf(
            "session_id" to (sessionId ?: ""),
            "dialogue_id" to (message?.dialogueId ?: "")
        )
    }

    /**
     * A new map is returned on every call, so the fields that callers add with apply never carry
     * over into later events.
     */
    private fun buildSessionParams(sessionId: String?): MutableMap<String, Any?> {
        return mutableMapOf(
            "session_id" to (sessionId ?: "")
        )
    }
}
