/*
 * Saves the given presentation through the use case's repository and returns Applied whenever the
 * save returns, since the save's outcome is not checked.
 */
package app.discovery3

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryActionResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPresentation
import com.velrefen.draletra.book_discovery.domain.usecase.SetDiscoveryPresentationUseCase

internal class SetPresentationLambda(
    private val useCase: SetDiscoveryPresentationUseCase,
    private val presentation: DiscoveryPresentation,
) {
    suspend operator fun invoke(): DiscoveryActionResult {
        useCase.repository.savePresentation(presentation)
        return DiscoveryActionResult.Applied
    }
}
