/*
 * Three outcomes of a TorveRen request: no response, a plain chat message, or a message with
 * recommended books.
 */
package com.velrefen.draletra.ui.torveRen.domain.models

import com.velrefen.draletra.models.book.BookModel

/**
 * Result model of the TorveRen feature
 */
sealed class TorveRenResult {
    object NoResponse : TorveRenResult()

    data class ChatResponse(val message: String) : TorveRenResult()

    data class BookRecommendations(val message: String, val books: ArrayList<BookModel>) : TorveRenResult()
}
