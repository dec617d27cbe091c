/*
 * Models the service's JSON replies as one sealed hierarchy, so kotlinx.serialization chooses the
 * subclass from a class discriminator: three success shapes carry a uid plus recommendations, chat
 * text or a definition, and the error shape carries only a message.
 */
package com.velrefen.draletra.ui.torveRen.data.models

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class OpenAIResponse {

    @Serializable
    @SerialName("book_recommendations")
    data class BookRecommendationsResponse(
        @Required val ok: Boolean = true,
        val kind: String,
        val uid: String,
        val data: BlooBookRecommendationsResponse,
    ) : OpenAIResponse()

    @Serializable
    @SerialName("chat_text")
    data class ChatTextResponse(
        @Required val ok: Boolean = true,
        val kind: String,
        val uid: String,
        val text: String,
    ) : OpenAIResponse()

    @Serializable
    @SerialName("definition")
    data class DefinitionResponse(
        @Required val ok: Boolean = true,
        val kind: String,
        val uid: String,
        val definition: String,
    ) : OpenAIResponse()

    @Serializable
    data class ErrorResponse(
        @Required val ok: Boolean = false,
        val error: String,
    ) : OpenAIResponse()

}
