/*
 * Holds the state stream for the Goodreads-connected screen. Top-level helpers in this package,
 * such as signOut and fetchLastSyncTime, take this view model and emit UiState values into
 * uiStateEvents. The screen collects the read-only uiState view. The properties are internal so
 * those helpers can reach the data store and the flow.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.FetchGoodreadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.ImportedGoodReadsBook
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class GoodReadsAuthenticatedViewModel(
    internal val fetchBooksUseCase: FetchGoodreadsBooksUseCase,
    internal val application: Application,
    internal val dataStoreManager: DataStoreManager,
    internal val dispatcher: CoroutineDispatcher,
) : AndroidViewModel(application) {
    /**
     * replay = 1 keeps the latest state, so a collector that subscribes after an emit still
     * receives that most recent value.
     */
    internal val uiStateEvents = MutableSharedFlow<UiState>(replay = 1)
    val uiState: SharedFlow<UiState> = uiStateEvents.asSharedFlow()

    sealed class UiState {
        data class Success(val books: List<ImportedGoodReadsBook>) : UiState()
        data class LastSyncTime(val lastSync: String) : UiState()
        data class Error(val message: String) : UiState()
        data class AuthorizationError(val message: String) : UiState()
        data object NoBooksToSync : UiState()
        data object SignedOut : UiState()
    }
}
