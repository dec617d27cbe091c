package com.velrefen.draletra.ui.register

import com.parse.ParseQuery
import com.velrefen.draletra.models.parse.BookParse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Tells whether the signed-in account already holds books on the server (each book's ACL gives
 * it to its user only, so the query sees the user's own books).
 */
class CheckUserDataUseCase(
    val dispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke(): Boolean = withContext(dispatcher) {
        ParseQuery.getQuery(BookParse::class.java).count() > 0
    }

    companion object
}
