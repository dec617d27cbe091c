package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.policy.ShelfAccessPolicyFactory
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEditSessionRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEntitlementRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfIdGenerator

/**
 * What starting an edit session needs: an open session for the collection is resumed, otherwise
 * the bookshelf is initialized and a new session saved with the entitlement's access policy. The
 * steps themselves are beginShelfEditSuspend.
 */
class BeginShelfEditUseCase internal constructor(
    val bookshelfRepository: BookshelfRepository,
    val sessionRepository: ShelfEditSessionRepository,
    val entitlementRepository: ShelfEntitlementRepository,
    val policyFactory: ShelfAccessPolicyFactory,
    internal val initializeUseCase: InitializeBookshelfUseCase,
    val idGenerator: ShelfIdGenerator,
)
