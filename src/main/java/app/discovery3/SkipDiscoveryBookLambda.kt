/*
 * Applies a skip for one book against a single catalog snapshot. Matching ids are gathered from
 * the books of all lists, and a pending save touching any of them returns PendingSave. Otherwise
 * the ids are updated for the selected catalog.
 */
package app.discovery3

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryActionResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.policy.DiscoveryIdentityPolicy
import com.velrefen.draletra.book_discovery.domain.usecase.SkipDiscoveryBookUseCase
import kotlinx.coroutines.flow.first

internal class SkipDiscoveryBookLambda(
    private val useCase: SkipDiscoveryBookUseCase,
    private val book: DiscoveryBook,
) {
    suspend operator fun invoke(): DiscoveryActionResult {
        val repository = useCase.repository
        val source = repository.observeCatalogAll().first()
        // With no catalog loaded there is nothing to match, so the result is Ignored.
        val catalog = source.catalog ?: return DiscoveryActionResult.Ignored
        val bookIds = DiscoveryIdentityPolicy.findMatchingTags(
            book,
            catalog.lists.flatMap { it.books },
        )
        // A pending save that touches any of these books blocks the skip
        if (source.pendingSaves.any { operation -> operation.request.bookIds.any { it in bookIds } }) {
            // PendingSave lets the caller tell a blocked skip apart from an ignored one.
            return DiscoveryActionResult.PendingSave
        }
        val selectedCatalogId = source.preferences.selectedCatalogId
        // An empty match never blocks and still reaches updateBooks; Applied only when it returns
        // true.
        return if (repository.updateBooks(bookIds, selectedCatalogId)) {
            DiscoveryActionResult.Applied
        } else {
            DiscoveryActionResult.Ignored
        }
    }
}
