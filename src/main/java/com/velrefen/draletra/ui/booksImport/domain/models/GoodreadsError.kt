/*
 * Defines the Goodreads failure cases as singleton objects under one sealed Throwable, so callers
 * can throw them and match them exhaustively.
 */
package com.velrefen.draletra.ui.booksImport.domain.models

sealed class GoodreadsError : Throwable() {
    data object AuthorizationError : GoodreadsError()
    data object BadRequest : GoodreadsError()
    data object ServerError : GoodreadsError()
    data object NotFound : GoodreadsError()
    data object NoBooks : GoodreadsError()
    data object RateLimited : GoodreadsError()
}
