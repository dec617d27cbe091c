package app.discovery3

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryActionResult
import com.velrefen.draletra.book_discovery.domain.usecase.ConfirmDiscoverySaveUseCase

class SaveDiscoveryLambda(
    private val useCase: ConfirmDiscoverySaveUseCase,
    private val discoveryId: String
) : suspend () -> DiscoveryActionResult {

    override suspend fun invoke(): DiscoveryActionResult {
        val repository = useCase.repository
        // A false result from confirmSave becomes Ignored, not an error.
        return if (repository.confirmSave(discoveryId)) DiscoveryActionResult.Applied
        else DiscoveryActionResult.Ignored
    }
}
