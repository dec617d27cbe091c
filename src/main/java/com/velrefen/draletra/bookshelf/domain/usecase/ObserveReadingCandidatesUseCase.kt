package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.policy.ReadingCandidatePolicy
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfReadingRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher comes from the caller, so where the work runs is decided outside this class.
 */
class ObserveReadingCandidatesUseCase(
    private val libraryRepository: ShelfLibraryRepository,
    private val readingRepository: ShelfReadingRepository,
    private val readingCandidatePolicy: ReadingCandidatePolicy,
    private val dispatcher: CoroutineDispatcher,
)
