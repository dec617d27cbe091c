/*
 * Marks a discovery book as skipped by calling repository.skipBook on the injected dispatcher,
 * inside the coordinator's current session. It returns Ignored when no session is open or when the
 * session run yields null; otherwise it returns the repository's result.
 */
package com.velrefen.draletra.book_discovery.domain.usecase

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryActionResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.policy.DiscoveryIdentityPolicy
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryOperationCoordinator
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SkipDiscoveryBookUseCase(
    private val repository: DiscoveryRepository,
    policy: DiscoveryIdentityPolicy,
    private val dispatcher: CoroutineDispatcher,
    private val coordinator: DiscoveryOperationCoordinator
) {
    suspend fun skip(book: DiscoveryBook): DiscoveryActionResult {
        // The session is read once here, and without an active session the repository is never
        // called.
        val session = coordinator.session
            ?: return DiscoveryActionResult.Ignored
        return coordinator.runWithSession(session) {
            withContext(dispatcher) {
                repository.skipBook(book)
            }
        } ?: DiscoveryActionResult.Ignored
    }
}
