package com.velrefen.draletra.ui.main.carousel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.subscription.SubscriptionManager

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ImportViewModel(
    private val dataStoreManager: DataStoreManager,
    private val subscriptionManager: SubscriptionManager,
) : ViewModel() {

    /**
     * Import and export each buffer one event, so emit does not suspend while a collector handles
     * the previous one.
     */
    private val importEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val importEventsFlow = importEvents.asSharedFlow()

    private val exportEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val exportEventsFlow = exportEvents.asSharedFlow()

    fun importBooks() {
        viewModelScope.launch {
            // The event carries the data read from the data store.
            val books = dataStoreManager.getImportExportData()
            importEvents.emit(books)
        }
    }

    fun exportBooks() {
        // Export emits immediately and reads nothing from the data store first.
        viewModelScope.launch { exportEvents.emit("") }
    }
}
