/*
 * Holds the TorveRen chat state and publishes it as UiState values through a shared flow that
 * replays one value. Diamond deductions are saved through StoreRepository, and book additions run
 * as a BookAddedJob that receives this ViewModel.
 */
package com.velrefen.draletra.ui.torveRen.presentation

import androidx.lifecycle.ViewModel
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.torveRen.domain.usecase.SendTorveRenMessageUseCase
import com.velrefen.draletra.ui.torveRen.presentation.mapper.TorveRenUiMapper
import com.velrefen.draletra.ui.torveRen.presentation.models.TorveRenFlatUi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class TorveRenViewModel(
    val sendMessageUseCase: SendTorveRenMessageUseCase,
    val uiMapper: TorveRenUiMapper,
    val storeRepository: StoreRepository
) : ViewModel() {

    /**
     * UI State management using ViewModel SharedFlow
     */
    sealed class UiState {
        data class SubmitMessages(val uiItems: List<TorveRenFlatUi>) : UiState()
        data object Loading : UiState()
        data class Error(val message: Int = R.string.generic_error_message) : UiState()
        data object NotEnoughDiamonds : UiState()
        data class BookAdded(val uiItems: ArrayList<TorveRenFlatUi>) : UiState()
        data class DiamondsChanged(val diamonds: Int) : UiState()
    }
    
    /**
     * replay = 1 keeps the last state, so a collector that subscribes after an emission, such as a
     * restarted view, still receives it.
     */
    val uiEvents = MutableSharedFlow<UiState>(replay = 1)
    val uiState: SharedFlow<UiState> = uiEvents.asSharedFlow()

    // Deducts 50 diamonds and saves the updated store preferences
    suspend fun deductDiamonds(storePrefsModel: StorePrefsModel) {

        // Diamonds must be non-null or !! throws; for example, 120 becomes 70 before the merge.
        storePrefsModel.diamonds = storePrefsModel.diamonds!! - 50

        storeRepository.mergeStorePreferences(storePrefsModel)
    }

    /**
     * Kept here rather than in the view so the accumulated chat items survive the fragment's view
     * being recreated.
     */
    val messages: MutableList<TorveRenFlatUi> = mutableListOf()

    suspend fun updateBookInSection(sectionId: String, book: BookModel) = BookAddedJob(this, sectionId, book).run()
}
