/*
 * Success or failure result; Failure is ShelfResult<Nothing>, so it fits any T.
 */
package com.velrefen.draletra.bookshelf.domain.model

sealed interface ShelfResult<out T> {
    data class Success<T>(val value: T) : ShelfResult<T>
    data class Failure(val reason: ShelfFailure) : ShelfResult<Nothing>
}
