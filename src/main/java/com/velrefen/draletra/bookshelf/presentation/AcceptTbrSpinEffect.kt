/*
 * Accepts one spin for the view model's collection. On success it clears the saved pending
 * operation and reports the spin; on failure it sends an error effect through the operation
 * channel. The UI's working flag is then reset.
 */
package com.velrefen.draletra.bookshelf.presentation

import kotlinx.coroutines.flow.update
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import kotlinx.coroutines.CancellationException

/** Accepts the carried spin id. */
internal class AcceptTbrSpinEffect(
    private val viewModel: TbrWheelViewModel,
    private val spinId: String,
) {
    suspend fun run() {
        val send = viewModel.operationChannel::send
        val update = viewModel.uiState::update
        try {
            when (val operation = viewModel.acceptSpinUseCase(viewModel.collectionId, spinId)) {
                is ShelfResult.Success -> {
                    // The saved "pendingOperation" key is removed only on success, so a failed or
                    // thrown accept leaves it in place.
                    viewModel.savedStateHandle.remove<String>("pendingOperation")
                    viewModel.reportSpin(operation.value)
                }
                is ShelfResult.Failure -> send(ShelfEffect.Error(operation.reason))
            }
        } catch (exception: CancellationException) {
            // Rethrowing lets cancellation propagate instead of being reported as a storage error.
            throw exception
        } catch (exception: Exception) {
            send(ShelfEffect.Error(ShelfFailure.STORAGE))
        } finally {
            update { current -> current.copy(working = false) }
        }
    }
}
