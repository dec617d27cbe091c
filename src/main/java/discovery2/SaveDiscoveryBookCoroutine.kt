/*
 * Runs one save of a discovery book to a destination through the view model's use case and writes
 * the outcome into the shared view-model state. Saved and AlreadySaved clear the pending entry,
 * InvalidRating and Failed set a message, and a thrown exception other than what
 * rethrowIfCancellation rethrows becomes SAVE_FAILED.
 */
package discovery2

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveDestination
import com.velrefen.draletra.book_discovery.domain.usecase.DiscoverySaveResult
import com.velrefen.draletra.book_discovery.presentation.book.DiscoveryBookUiState
import com.velrefen.draletra.book_discovery.presentation.book.DiscoveryBookViewModel
import com.velrefen.draletra.book_discovery.presentation.common.DiscoveryMessage
import com.velrefen.draletra.book_discovery.presentation.common.rethrowIfCancellation
import kotlinx.coroutines.flow.update

class SaveDiscoveryBookCoroutine(
    private val viewModel: DiscoveryBookViewModel,
    private val book: DiscoveryBook,
    private val destination: DiscoverySaveDestination
) {
    suspend fun run() {
        val state = viewModel.state
        try {
            when (val result = viewModel.saveDiscoveryBookUseCase.saveBook(book, destination)) {
                is DiscoverySaveResult.Saved -> state.update { it.copy(pending = null) }
                // An already saved book is handled like a fresh save, so the user sees no error
                // for it.
                DiscoverySaveResult.AlreadySaved -> state.update { it.copy(pending = null) }
                DiscoverySaveResult.InvalidRating -> state.update { it.copy(message = DiscoveryMessage.INVALID_RATING) }
                is DiscoverySaveResult.Failed -> state.update { it.copy(message = DiscoveryMessage.SAVE_FAILED) }
            }
        } catch (exception: Exception) {
            rethrowIfCancellation(exception)
            state.update { it.copy(message = DiscoveryMessage.SAVE_FAILED) }
        } finally {
            // Runs on every exit path, including a rethrown exception, so savingDestination is
            // cleared however the save ends.
            state.update { it.copy(savingDestination = null) }
        }
    }
}
