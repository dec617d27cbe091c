/*
 * Groups the library and reading repositories with a reading-candidate policy and a
 * CoroutineDispatcher as public constructor properties, and declares no methods of its own.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.policy.ReadingCandidatePolicy
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfReadingRepository
import kotlinx.coroutines.CoroutineDispatcher

class ObserveReadingCandidatesUseCase(
    val libraryRepository: ShelfLibraryRepository,
    val readingRepository: ShelfReadingRepository,
    val readingCandidatePolicy: ReadingCandidatePolicy,
    val dispatcher: CoroutineDispatcher,
)
