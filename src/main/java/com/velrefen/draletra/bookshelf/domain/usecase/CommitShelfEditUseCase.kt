package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutEngine
import com.velrefen.draletra.bookshelf.domain.policy.ShelfReconciliationPolicy
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEditSessionRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * What committing an edit session needs: the session is reconciled with the library, laid out and
 * rendered on [dispatcher], and written through [bookshelfRepository]. The steps themselves are
 * CommitShelfEditLambda and CommitShelfEditSafelyLambda.
 */
class CommitShelfEditUseCase(
    val bookshelfRepository: BookshelfRepository,
    val sessionRepository: ShelfEditSessionRepository,
    val libraryRepository: ShelfLibraryRepository,
    val reconciliationPolicy: ShelfReconciliationPolicy,
    val scope: CoroutineScope,
    val layoutEngine: ShelfLayoutEngine,
    val decorationRepository: ShelfDecorationRepository,
    val dispatcher: CoroutineDispatcher,
)
