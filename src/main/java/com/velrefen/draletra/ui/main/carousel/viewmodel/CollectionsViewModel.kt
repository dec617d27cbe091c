package com.velrefen.draletra.ui.main.carousel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velrefen.draletra.repositories.CollectionRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CollectionsViewModel(
    val collectionRepository: CollectionRepository,
) : ViewModel() {

    val selectedCollectionState = MutableStateFlow<CollectionState?>(null)
    val selectedCollectionFlow = selectedCollectionState.asStateFlow()

    /**
     * Calls are not cancelled, so the last one to finish sets the state. Collections are ordered
     * ascending by orderInList.
     */
    fun fetchCollections(selectedCollectionId: String) {
        viewModelScope.launch {
            val collections = collectionRepository.getCollections()
                .sortedBy { it.orderInList }
            selectedCollectionState.value = CollectionState(collections, selectedCollectionId)
        }
    }
}
