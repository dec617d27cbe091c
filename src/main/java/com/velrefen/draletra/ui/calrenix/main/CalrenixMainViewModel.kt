package com.velrefen.draletra.ui.calrenix.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixStatus
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.calrenix.main.usecase.FetchReadathonsUseCase
import com.velrefen.draletra.ui.calrenix.usecase.DeleteCalrenixUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for the Readathons screen.
 *
 * Workflow:
 * 1. Starts loading on initialization using the injected dispatcher
 * 2. Transforms [CalrenixModel] into [CalrenixListItem] format with status headers
 */
class CalrenixMainViewModel(
    internal val storeRepository: StoreRepository,
    internal val fetchReadathonsUseCase: FetchReadathonsUseCase,
    internal val deleteCalrenixUseCase: DeleteCalrenixUseCase,
    internal val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * One flow carries both list and costume states, so each write replaces the previous one,
     * including a CostumeFetched.
     */
    internal val mutableUiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = mutableUiState.asStateFlow()

    init {
        // The two calls each launch their own coroutine on viewModelScope's dispatcher, not
        // ioDispatcher. They neither wait for each other nor run in a fixed order.
        viewModelScope.launch(ioDispatcher) {
            fetchCostume()
            refreshReadathons()
        }
    }

    fun refreshReadathons() {
        viewModelScope.launch {
            try {

                // Every refresh, including retry and after delete, first shows Loading.
                mutableUiState.value = UiState.Loading

                val readathons: List<CalrenixModel>? = withContext(ioDispatcher) {
                    fetchReadathonsUseCase()
                }

                // A null list and an empty list both lead to EmptyState with no headers.
                if (readathons.isNullOrEmpty()) {
                    mutableUiState.value = UiState.EmptyState
                    return@launch
                }

                val models = withContext(Dispatchers.Default) {
                    val items = mutableListOf<CalrenixListItem>()
                    // Keys are the raw status strings. Models whose status is null or matches no
                    // CalrenixStatus name appear in no group and are dropped.
                    val grouped = readathons.groupBy { it.status }


                    // Groups follow CalrenixStatus declaration order. Within a group, groupBy
                    // keeps fetch order. A status with no models gets no header.
                    CalrenixStatus.values().forEach { status ->

                        val modelsForStatus = grouped[status.name].orEmpty()

                        if (modelsForStatus.isNotEmpty()) {
                            items.add(CalrenixListItem.Header(status))

                            modelsForStatus.forEach { model ->

                                items.add(CalrenixListItem.Item(model))
                            }
                        }
                    }
                    items
                }

                mutableUiState.value = UiState.Success(models)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other exception, including one from the fetch, shows Error.
                mutableUiState.value = UiState.Error(e.message)
            }
        }
    }

    /**
     * Sealed interface representing all possible UI states.
     */
    sealed interface UiState {
        /**
         * Loading state shown during data fetch.
         */
        object Loading : UiState

        /**
         * Success state with calrenix list.
         *
         * @property readathons List of formatted calrenix items.
         */
        data class Success(val readathons: List<CalrenixListItem>) : UiState

        data class UpdateReadathons(val readathons: List<CalrenixListItem>) : UiState

        /**
         * Error state with error message.
         *
         * @property message Error description.
         */
        data class Error(val message: String? = null) : UiState

        data object EmptyState : UiState

        data class CostumeFetched(
            val costume: StoreBlooCostumeModel,
        ) : UiState
    }
}
