/*
 * Backs the book screen. It reads the book id and any finish draft already entered from the saved
 * state, then keeps one state flow current. A coroutine combines the book stream with the map of
 * pending saves, keeps only this book's entry, and clears the loading flag once both streams have
 * emitted. Rating edits go both to the saved state and to the draft, so they survive the view
 * model being recreated. Views read the read-only uiState; state itself is public and mutable.
 */
package com.velrefen.draletra.book_discovery.presentation.book

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryRatingCategory
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryBookUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ObservePendingDiscoverySavesUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.SaveDiscoveryBookUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DiscoveryBookViewModel(
    val savedStateHandle: SavedStateHandle,
    observeDiscoveryBookUseCase: ObserveDiscoveryBookUseCase,
    observePendingDiscoverySavesUseCase: ObservePendingDiscoverySavesUseCase,
    internal val saveDiscoveryBookUseCase: SaveDiscoveryBookUseCase,
) : ViewModel() {
    /**
     * The id is read as Number and then converted, so an Int or a Long stored under book_id both
     * work. A missing id throws IllegalStateException while the view model is being built.
     */
    val bookId: Long = checkNotNull(savedStateHandle.get<Number>("book_id")).toLong()

    /**
     * The initial draft is rebuilt from the saved keys. When a key is missing, the date falls back
     * to now, ratings to 0 and flags to false.
     */
    val state =
        MutableStateFlow(
            DiscoveryBookUiState(
                book = null,
                loading = true,
                finishing = savedStateHandle.get<Boolean>("finish") ?: false,
                draft =
                    DiscoveryFinishDraft(
                        date = savedStateHandle.get<Long>("date") ?: System.currentTimeMillis(),
                        rating = savedStateHandle.get<Float>("rating") ?: 0f,
                        additionalRatings =
                            DiscoveryRatingCategory.entries.associateWith {
                                // Each category is read from its own key, rating_ followed by the
                                // category name, so the map has an entry for every category even
                                // when nothing was saved.
                                savedStateHandle.get<Float>("rating_${it.name}") ?: 0f
                            },
                        showAdditionalRatings =
                            savedStateHandle.get<Boolean>("more_ratings") ?: false,
                    ),
                busy = false,
                saved = false,
                pending = null,
                message = null,
            ),
        )
    private var job: Job? = null
    val uiState = state.asStateFlow()

    init {
        // Follows the book together with any save for it that is still queued.
        viewModelScope.launch {
            // combine emits only after both flows have produced a value, so loading stays true
            // until then.
            combine(
                observeDiscoveryBookUseCase(bookId),
                observePendingDiscoverySavesUseCase(),
            ) { book, pendingSaves -> book to pendingSaves[bookId] }
                .collect { (book, pending) ->
                    state.update { it.copy(book = book, loading = false, pending = pending) }
                }
        }
    }

    fun updateRating(value: Float) {
        // Stored under the rating key, which the initial draft reads back after recreation.
        savedStateHandle["rating"] = value
        state.update {
            it.copy(draft = it.draft.copy(rating = value))
        }
    }

}
