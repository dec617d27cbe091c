package com.velrefen.draletra.bookshelf.presentation.widget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bookshelf.async.getBeldeZaCollectionsFlow
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.ConfigureBeldeZaUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.GetBeldeZaCollectionsUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.runStorageOperation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The widget configure screen's state: the collections a new bookshelf widget can show, and the
 * result of saving the chosen one.
 */
class BeldeZaConfigurationViewModel(
    private val getCollectionsUseCase: GetBeldeZaCollectionsUseCase,
    val configureWidgetUseCase: ConfigureBeldeZaUseCase,
) : ViewModel() {
    /** Null until the collections are loaded (and again while they are reloaded). */
    val collectionsFlow = MutableStateFlow<ShelfResult<List<*>>?>(null)

    val eventChannel = Channel<ShelfResult<Unit>>(Channel.BUFFERED)
    val eventFlow: Flow<ShelfResult<Unit>> = eventChannel.receiveAsFlow()

    /** True while a configuration is being saved; further taps are ignored. */
    var loading = false

    init {
        loadCollections()
    }

    fun loadCollections() {
        collectionsFlow.value = null
        viewModelScope.launch {
            collectionsFlow.value = runStorageOperation { getBeldeZaCollectionsFlow(getCollectionsUseCase).invoke() }
        }
    }
}
