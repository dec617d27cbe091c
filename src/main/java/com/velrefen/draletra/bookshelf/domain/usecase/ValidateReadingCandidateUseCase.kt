/*
 * Exposes the library repository it was built with as a public property and declares no methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.policy.ReadingCandidatePolicy
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository

class ValidateReadingCandidateUseCase(
    val libraryRepository: ShelfLibraryRepository,
    policy: ReadingCandidatePolicy,
)
