package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.policy.ShelfEditReducer
import com.velrefen.draletra.bookshelf.domain.policy.ShelfReconciliationPolicy
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEditSessionRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * What applying an edit command to the open session needs: the session is reconciled with the
 * library, the command is applied by [reducer] on [coroutineDispatcher], and the result is saved
 * only if the session did not change meanwhile. The steps themselves are
 * applyShelfEditCommandSuspend.
 */
class ApplyShelfEditCommandUseCase(
    val sessionRepository: ShelfEditSessionRepository,
    val libraryRepository: ShelfLibraryRepository,
    val decorationRepository: ShelfDecorationRepository,
    val reconciliationPolicy: ShelfReconciliationPolicy,
    val reducer: ShelfEditReducer,
    val coroutineDispatcher: CoroutineDispatcher,
)
