/*
 * Keeps one discovery list's UI state by observing its stored data and starting refreshes. On
 * creation it launches collection of the observe use case into a state flow, then starts the
 * initial fetch. Later fetches come from the screen and are dropped while one is still running.
 * The list id must be present in saved state; otherwise construction throws IllegalStateException.
 */
package com.velrefen.draletra.book_discovery.presentation.lists

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryListUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.RefreshDiscoveryListUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads and observes one discovery list, identified by the `list_id` saved-state argument.
 */
class DiscoveryListViewModel(
    savedStateHandle: SavedStateHandle,
    observeDiscoveryListUseCase: ObserveDiscoveryListUseCase,
    internal val refreshDiscoveryListUseCase: RefreshDiscoveryListUseCase
) : ViewModel() {

    val listId: Long = savedStateHandle.get<Long>("list_id")
        ?: error("Required value was null.")

    private val uiStateFlow = MutableStateFlow(DiscoveryListUiState(null, null))
    val uiState = uiStateFlow.asStateFlow()

    private var fetchJob: Job? = null

    init {
        // Mirrors this list's stored data into the UI state.
        viewModelScope.launch {
            // collectLatest cancels the handling of an earlier emission when a newer one arrives.
            // Each emission replaces only the resource and leaves error as it was.
            observeDiscoveryListUseCase(listId).collectLatest { resource ->
                uiStateFlow.update {
                    it.copy(resource = resource)
                }
            }
        }

        fetchList(true)
    }

    /** Starts a refresh of the list unless one is already running. */
    fun fetchList(isInitial: Boolean) {
        // A call made while a refresh is active returns at once, so tapping retry twice starts
        // only one refresh. After that job completes or fails, the next call launches a new one.
        if (fetchJob?.isActive == true) return
        fetchJob = viewModelScope.launch {
            refreshDiscoveryListUseCase(
                listId = listId,
                isInitialLoad = isInitial,
                isRefresh = !isInitial)
        }
    }
}
