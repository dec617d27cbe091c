package app.discovery3

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryActionResult
import com.velrefen.draletra.book_discovery.domain.usecase.ConfirmDiscoverySaveUseCase

class SaveDiscoveryLambda(
    private val useCase: ConfirmDiscoverySaveUseCase,
    private val discoveryId: String
) : suspend () -> DiscoveryActionResult {

    override suspend fun invoke(): DiscoveryActionResult {
        val repository = useCase.repository
        // confirmSave returns nothing here: a confirm that does not throw is Applied.
        repository.confirmSave(discoveryId)
        return DiscoveryActionResult.Applied
    }
}
