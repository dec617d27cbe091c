package com.velrefen.draletra.bookshelf.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.TbrSpin
import com.velrefen.draletra.bookshelf.domain.usecase.AcceptTbrSpinUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.FinishTbrSpinUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.GetTbrSpinUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveTbrWheelUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ValidateTbrWinnerUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The TBR wheel of one to-read collection, named by the "collectionId" argument. */
internal class TbrWheelViewModel(
    private val observeTbrWheelUseCase: ObserveTbrWheelUseCase,
    val acceptSpinUseCase: AcceptTbrSpinUseCase,
    val finishSpinUseCase: FinishTbrSpinUseCase,
    val getSpinUseCase: GetTbrSpinUseCase,
    val validateWinnerUseCase: ValidateTbrWinnerUseCase,
    val savedStateHandle: SavedStateHandle,
    private val eventReporter: ShelfEventReporter,
) : ViewModel() {
    val collectionId: String = requireNotNull(savedStateHandle.get<String>("collectionId"))

    val uiState = MutableStateFlow(WheelUiState())
    val uiStateFlow: StateFlow<WheelUiState> = uiState.asStateFlow()

    val operationChannel = Channel<ShelfEffect>(Channel.BUFFERED)
    val effects: Flow<ShelfEffect> = operationChannel.receiveAsFlow()

    init {
        // Each emission clears loading and any earlier error; a failure ends loading with STORAGE.
        viewModelScope.launch {
            observeTbrWheelUseCase(collectionId)
                .catch { uiState.update { it.copy(loading = false, error = ShelfFailure.STORAGE) } }
                .collect { state -> uiState.update { it.copy(loading = false, error = null, collection = state) } }
        }
    }

    /** Shows an accepted spin; the dialog animates it and then calls [finishSpin]. */
    fun reportSpin(spin: TbrSpin) = applySpin(spin)

    fun applySpin(spin: TbrSpin) {
        uiState.update { it.copy(spin = spin, animating = true) }
    }

    /** Ends the animation of the shown spin and records the spin as finished. */
    fun finishSpin() {
        val spin = uiState.value.spin ?: return
        uiState.update { it.copy(animating = false, working = true) }
        viewModelScope.launch { FinishTbrSpinCoroutine(this@TbrWheelViewModel)(spin.operationId) }
    }
}
