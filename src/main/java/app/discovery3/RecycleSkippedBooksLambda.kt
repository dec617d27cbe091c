/*
 * Takes one catalog snapshot and asks the eligibility policy whether recycling applies. If it
 * does, it loads the book for the selected catalog, and the result is Applied only when loadBook
 * returns true. In every other case the result is Ignored.
 */
package app.discovery3

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryActionResult
import com.velrefen.draletra.book_discovery.domain.usecase.RecycleSkippedDiscoveryBooksUseCase
import kotlinx.coroutines.flow.first

internal class RecycleSkippedBooksLambda(
    private val useCase: RecycleSkippedDiscoveryBooksUseCase,
) {
    suspend operator fun invoke(): DiscoveryActionResult {
        val repository = useCase.repository
        // first() reads the current snapshot and stops collecting.
        val source = repository.observeCatalogAll().first()
        val eligibility = useCase.eligibilityPolicy.evaluate(source)
        if (!eligibility.eligible) return DiscoveryActionResult.Ignored
        val selectedCatalogId = source.preferences.selectedCatalogId
        return if (repository.loadBook(selectedCatalogId)) DiscoveryActionResult.Applied else DiscoveryActionResult.Ignored
    }
}
