package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutEngine
import com.velrefen.draletra.bookshelf.domain.policy.ShelfReconciliationPolicy
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfExportRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * What exporting a bookshelf as an image needs: the saved collection is reconciled with the
 * library, laid out on [dispatcher] and drawn by [exportRepository]. The steps themselves are
 * exportBookshelfFlow.
 */
class ExportBookshelfUseCase(
    val bookshelfRepository: BookshelfRepository,
    val libraryRepository: ShelfLibraryRepository,
    val decorationRepository: ShelfDecorationRepository,
    val exportRepository: ShelfExportRepository,
    val reconciliationPolicy: ShelfReconciliationPolicy,
    val layoutEngine: ShelfLayoutEngine,
    val dispatcher: CoroutineDispatcher,
)
