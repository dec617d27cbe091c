package com.velrefen.draletra.book_discovery.presentation.discovery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.discovery4.SaveCurrentCardAction
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPresentation
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryDeckUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.SaveDiscoveryBookUseCase
import com.velrefen.draletra.book_discovery.presentation.common.DiscoveryMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State of the discovery screen (written from its callers): the stored catalog, the deck and the
 * saves still queued follow the repository; actions run one at a time through runWithLoading.
 */
class DiscoveryViewModel(
    internal val repository: DiscoveryRepository,
    internal val saveDiscoveryBook: SaveDiscoveryBookUseCase,
    observeDeck: ObserveDiscoveryDeckUseCase,
) : ViewModel() {

    val uiState = MutableStateFlow(
        DiscoveryUiState(
            presentation = DiscoveryPresentation.CARDS,
            catalog = null,
            deck = null,
            pendingSaves = emptyList(),
            busy = false,
            saving = false,
            message = null,
        ),
    )

    // Set when an action of DiscoveryErrorHandler's variant 2 failed.
    var actionFailed = false

    init {
        viewModelScope.launch {
            repository.observeCatalog().collect { catalog -> uiState.update { it.copy(catalog = catalog) } }
        }
        viewModelScope.launch { observeDeck().collect { deck -> uiState.update { it.copy(deck = deck) } } }
        viewModelScope.launch {
            repository.observePendingSaves().collect { saves -> uiState.update { it.copy(pendingSaves = saves) } }
        }
        // The catalog is fetched again when its stored copy is older than the refresh interval.
        viewModelScope.launch { repository.clearAll(force = false) }
    }

    /**
     * Runs one action with the screen busy (and saving when [saving]); a call made while busy is
     * dropped, and a failure shows ACTION_FAILED.
     */
    fun runWithLoading(block: suspend () -> Unit, saving: Boolean) {
        if (uiState.value.busy) return
        uiState.update { it.copy(busy = true, saving = saving) }
        viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                uiState.update { it.copy(message = DiscoveryMessage.ACTION_FAILED) }
            } finally {
                uiState.update { it.copy(busy = false, saving = false) }
            }
        }
    }

    // The swipe deck's save or skip of the top card (DiscoveryFragmentHandler), run as runWithLoading runs it.
    fun loadNextCard(block: suspend () -> Unit, saving: Boolean) = runWithLoading(block, saving)

    suspend fun saveCurrentCard() = SaveCurrentCardAction(this, null)()

    // The top card's book is recorded as skipped (a book whose save is still queued is not).
    suspend fun skipCurrentCard() {
        repository.skipBook(uiState.value.deck?.cards?.firstOrNull()?.book ?: return)
    }
}
