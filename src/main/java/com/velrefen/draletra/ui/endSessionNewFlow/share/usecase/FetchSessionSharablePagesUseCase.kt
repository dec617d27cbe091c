/*
 * Builds session share pages by passing this use case and the possibly null book id to
 * SharePagesInvokeLambda, then returns its result.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.share.usecase

import app.solnoren.SharePagesInvokeLambda
import com.velrefen.draletra.ui.endSessionNewFlow.share.models.SolnoRenPage
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository

class FetchSessionSharablePagesUseCase(
    val bookRepository: BookRepository,
    val goalRepository: GoalRepository,
) {

    suspend operator fun invoke(bookId: String?): List<SolnoRenPage>? = SharePagesInvokeLambda(this, bookId)()
}
