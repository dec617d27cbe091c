package app.discovery4

import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveDestination
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveRequest
import com.velrefen.draletra.book_discovery.presentation.common.DiscoveryMessage
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryViewModel
import kotlinx.coroutines.flow.update

/**
 * Saves the card on top of the deck as a book to read; with no card it does nothing. The second
 * argument is the continuation slot of the compiled lambda and is not read.
 */
class SaveCurrentCardAction(
    private val viewModel: DiscoveryViewModel,
    private val completion: Any?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val card = viewModel.uiState.value.deck?.cards?.firstOrNull() ?: return
        viewModel.saveDiscoveryBook(DiscoverySaveRequest(card.book, card.identityKeys, DiscoverySaveDestination.ToRead))
        viewModel.uiState.update { it.copy(message = DiscoveryMessage.SAVED) }
    }
}
