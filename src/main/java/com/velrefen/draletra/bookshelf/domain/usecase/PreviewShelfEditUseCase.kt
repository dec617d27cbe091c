/*
 * Groups a shelf edit reducer, a CoroutineDispatcher and the library repository as public
 * constructor properties, without declaring any methods of its own.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.policy.ShelfEditReducer
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import kotlinx.coroutines.CoroutineDispatcher

class PreviewShelfEditUseCase(
    val reducer: ShelfEditReducer,
    val dispatcher: CoroutineDispatcher,
    val libraryRepository: ShelfLibraryRepository,
)
