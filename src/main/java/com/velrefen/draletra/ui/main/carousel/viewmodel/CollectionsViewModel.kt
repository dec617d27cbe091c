/*
 * Loads the main screen's collections into selectedCollectionState. Each request cancels the
 * previous load before starting a new one.
 */
package com.velrefen.draletra.ui.main.carousel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.bookdetails2.CollectionsLoader
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.ui.main.carousel.models.MainScreenCollectionsState

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CollectionsViewModel(
    val collectionRepository: CollectionRepository,
) : ViewModel() {

    /**
     * Stays null until a load writes it. It is public and mutable, and selectedCollectionFlow is
     * its read-only view.
     */
    val selectedCollectionState = MutableStateFlow<MainScreenCollectionsState?>(null)
    val selectedCollectionFlow = selectedCollectionState.asStateFlow()

    private var fetchJob: Job? = null

    /**
     * A new call cancels the previous one, so the latest request sets the state. Collections are ordered
     * by name (CollectionsLoader).
     */
    fun fetchCollections(selectedCollectionId: String) {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // CollectionsLoader receives the view model itself and the id that was passed in.
            CollectionsLoader(this@CollectionsViewModel, selectedCollectionId).load()
        }
    }
}
