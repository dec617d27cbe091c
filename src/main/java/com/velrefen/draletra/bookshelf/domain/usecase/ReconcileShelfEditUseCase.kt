/*
 * Holds an edit-session repository as a public property and takes a reconciliation policy at
 * construction. It declares no methods of its own.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.policy.ShelfReconciliationPolicy
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEditSessionRepository

class ReconcileShelfEditUseCase(
    val editSessionRepository: ShelfEditSessionRepository,
    policy: ShelfReconciliationPolicy,
)
