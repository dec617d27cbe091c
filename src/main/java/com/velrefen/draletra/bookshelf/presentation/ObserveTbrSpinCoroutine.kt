/*
 * Keeps the TBR wheel screen state current. It first restores a spin whose id was saved under
 * "operationId", then collects the wheel collection for the view model's collectionId into the UI
 * state. A thrown exception at any step stops loading and sends a storage error effect.
 */
package com.velrefen.draletra.bookshelf.presentation

import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveTbrWheelUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.runStorageOperation
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal class ObserveTbrSpinCoroutine(private val viewModel: TbrWheelViewModel, private val observeTbrWheelUseCase: ObserveTbrWheelUseCase) {
    suspend operator fun invoke() {
        // A restore lookup that returns a Failure is ignored and observation still starts. Only
        // thrown exceptions reach the catch below.
        try {
            // Restore a pending spin, if one was passed in, before observing the wheel
            viewModel.savedStateHandle.get<String>("operationId")?.let { operationId ->
                val spin = runStorageOperation { viewModel.getSpinUseCase(operationId) }
                (spin as? ShelfResult.Success)?.value?.let { viewModel.applySpin(it) }
            }
            // collect suspends for as long as the flow emits. Each emission clears loading and
            // error and replaces the collection.
            observeTbrWheelUseCase(viewModel.collectionId).collect { callbackFlow ->
                viewModel._uiState.update { it.copy(loading = false, error = null, collection = callbackFlow) }
            }
        } catch (e: CancellationException) {
            // Rethrow cancellation so that stopping the collector is not sent as an error.
            throw e
        } catch (e: Exception) {
            // Loading is cleared on failure as well, so the screen does not stay in a loading
            // state.
            viewModel._uiState.update { it.copy(loading = false) }
            viewModel.operationErrorChannel.send(ShelfEffect.Error(ShelfFailure.STORAGE))
        }
    }
}
