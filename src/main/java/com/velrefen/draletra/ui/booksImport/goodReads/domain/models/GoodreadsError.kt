/*
 * Typed failures for the Goodreads import, each case a singleton object.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.domain.models

/**
 * Extending Throwable lets each case be thrown and caught like any exception.
 */
sealed class GoodreadsError : Throwable() {
    data object BadRequest : GoodreadsError()
    data object AuthorizationError : GoodreadsError()
    data object NotFound : GoodreadsError()
    data object RateLimited : GoodreadsError()
    data object NoBooks : GoodreadsError()
    data object ServerError : GoodreadsError()
}
