package com.didi.sdk.business.core.ai_assistant.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** One chat message of the AI assistant. */
data class AiMessage(val dialogueId: String? = null, val localUrl: String? = null, val boxKey: String? = null)

/** One element (text, image ...) of an answer. */
data class AiElement(val type: String? = null, val content: String? = null)

data class AiSurveyOption(val text: String? = null)

data class AiFeedbackButton(val value: String? = null)

class AiSurveyResponse : BaseNetResponse()

class AiFeedbackResponse : BaseNetResponse()

class AiRecommendResponse : BaseNetResponse()

class AiHistoryResponse : BaseNetResponse()
