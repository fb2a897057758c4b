/*
 * Exposes each assistant backend endpoint as one stateless method that takes a preset builder from
 * AgentRequestFactory, adds that endpoint's parameters and sends it through the shared
 * NetRequestManager instance. The caller's callback receives the response, typed by its generic
 * parameter. Each method returns whatever sendRequest returns, unchanged. Every method uses the
 * default POST type. All but switchAssistant target the agent path; switchAssistant targets the
 * driver v1 URL. Location query parameters come from the factory, so each request carries them.
 */
package ai.assistant.api

import ai.assistant.config.AIAssistantConfig
import com.didi.sdk.business.core.ai_assistant.model.AiFeedbackResponse
import com.didi.sdk.business.core.ai_assistant.model.AiHistoryResponse
import com.didi.sdk.business.core.ai_assistant.model.AiRecommendResponse
import com.didi.sdk.business.core.ai_assistant.model.AiSurveyResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager

object AiAssistantApi {
    private const val API_RESET = "dSessionReset"
    private const val API_SURVEY = "dSessionSurveyTrigger"
    private const val API_FEEDBACK = "dSessionDialogueFeedback"
    private const val API_RECOMMEND = "dSessionRecommend"
    private const val API_STOP_ASK = "dSessionDialogueStopAsk"
    private const val API_HISTORY = "dSessionDialogueHistoryList"
    /**
     * Unlike the other names, this one contains a slash, so the API name itself adds a further
     * path segment after the base URL.
     */
    private const val API_SWITCH = "dAssistantSwitch/index"

    fun resetSession(
        sessionId: String?,
        callback: NetRequestCallback<BaseNetResponse>?
    ): Any? {
        val builder = AgentRequestFactory.newAgentBuilder(API_RESET)
            .addQueryParameter("session_id", sessionId)
        return NetRequestManager
            .getInstance()
            .sendRequest(builder.build(), callback)
    }

    fun triggerSurvey(
        sessionId: String?,
        callback: NetRequestCallback<AiSurveyResponse>?
    ): Any? {
        val builder = AgentRequestFactory.newAgentBuilder(API_SURVEY)
            .addQueryParameter("session_id", sessionId)
        return NetRequestManager
            .getInstance()
            .sendRequest(builder.build(), callback)
    }

    /**
     * isSelected is sent as an integer value rather than a boolean, alongside the identifiers of
     * the dialogue, box and button.
     */
    fun submitFeedback(
        dialogueId: String?,
        boxId: String?,
        buttonKey: String?,
        isSelected: Int,
        sessionId: String?,
        callback: NetRequestCallback<AiFeedbackResponse>?
    ): Any? {
        val builder = AgentRequestFactory.newAgentBuilder(API_FEEDBACK)
            .addQueryParameter("session_id", sessionId)
            .addQueryParameter("dialogue_id", dialogueId)
            .addQueryParameter("box_id", boxId)
            .addQueryParameter("button_key", buttonKey)
            .addQueryParameter("is_selected", isSelected)
        return NetRequestManager
            .getInstance()
            .sendRequest(builder.build(), callback)
    }

    /**
     * Sends no parameters of its own; the request carries only the location parameters added by
     * the factory.
     */
    fun fetchRecommendations(
        callback: NetRequestCallback<AiRecommendResponse>?
    ): Any? {
        val builder = AgentRequestFactory.newAgentBuilder(API_RECOMMEND)
        return NetRequestManager
            .getInstance()
            .sendRequest(builder.build(), callback)
    }

    fun switchAssistant(
        dataJson: String?,
        sessionId: String?,
        dialogueId: String?,
        callback: NetRequestCallback<BaseNetResponse>?
    ): Any? {
        // The driver builder is used here, so this call goes to a different base URL from the
        // other endpoints while still carrying the location parameters.
        val builder = AgentRequestFactory.newDriverBuilder(API_SWITCH)
            .addQueryParameter("session_id", sessionId)
            .addQueryParameter("dialogue_id", dialogueId)
            .addQueryParameter("data_json", dataJson)
        return NetRequestManager
            .getInstance()
            .sendRequest(builder.build(), callback)
    }

    fun stopAsk(
        sessionId: String?,
        dialogueId: String?,
        callback: NetRequestCallback<BaseNetResponse>?
    ): Any? {
        // The dialogue id goes through addParameters instead of as a query parameter, and a null
        // id becomes an empty string, so the key is always sent.
        val builder = AgentRequestFactory.newAgentBuilder(API_STOP_ASK)
            .addQueryParameter("session_id", sessionId)
            .addParameters(
                mapOf("dialogue_id" to (dialogueId ?: ""))
            )
        return NetRequestManager
            .getInstance()
            .sendRequest(builder.build(), callback)
    }

    fun fetchHistory(
        callback: NetRequestCallback<AiHistoryResponse>?
    ): Any? {
        // The maximum history count is read from the config on each call, so a changed setting
        // applies to the next request.
        val builder = AgentRequestFactory.newAgentBuilder(API_HISTORY)
            .addQueryParameter("max_num", AIAssistantConfig.getHistoryMaxNum())
        return NetRequestManager
            .getInstance()
            .sendRequest(builder.build(), callback)
    }
}
