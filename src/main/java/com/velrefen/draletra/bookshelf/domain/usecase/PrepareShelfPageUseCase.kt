/*
 * Groups a shelf layout engine, a CoroutineDispatcher and the library repository as public
 * constructor properties, without declaring any methods of its own.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutEngine
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import kotlinx.coroutines.CoroutineDispatcher

class PrepareShelfPageUseCase(
    val layoutEngine: ShelfLayoutEngine,
    val dispatcher: CoroutineDispatcher,
    val libraryRepository: ShelfLibraryRepository,
)
