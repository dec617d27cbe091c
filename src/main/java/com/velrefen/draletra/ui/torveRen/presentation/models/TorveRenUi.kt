/*
 * Defines the chat entries at the UI level. Every variant except BlooRecommendations requires a
 * non-null message.
 */
package com.velrefen.draletra.ui.torveRen.presentation.models

import com.velrefen.draletra.models.book.BookModel

sealed class TorveRenUi {
    data class SenderMessage(val message: String, val time: String) : TorveRenUi()
    data class BlooMessageResponse(val message: String, val time: String) : TorveRenUi()
    data class NoResponse(val message: String, val time: String) : TorveRenUi()
    data class SearchingPlaceholder(val message: String) : TorveRenUi()
    /**
     * All fields are nullable and default to null, so this can be created empty.
     */
    data class BlooRecommendations(
        val id: String? = null,
        val message: String? = null,
        val books: ArrayList<BookModel>? = null,
        val time: String? = null,
    ) : TorveRenUi()
}
