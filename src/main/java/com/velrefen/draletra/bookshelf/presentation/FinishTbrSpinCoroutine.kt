/*
 * Runs the finish-spin use case for one spin id through runStorageOperation and turns any failure
 * into an error effect on the view model's operation channel. The working flag in the UI state is
 * reset afterwards.
 */
package com.velrefen.draletra.bookshelf.presentation

import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.runStorageOperation
import app.bookshelf.async.finishTbrSpinFlow
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal class FinishTbrSpinCoroutine(private val viewModel: TbrWheelViewModel) {
    suspend operator fun invoke(spinId: String) {
        try {
            // finishTbrSpinFlow returns a function, which is invoked right away. A Success outcome
            // needs no effect.
            when (val outcome = runStorageOperation { finishTbrSpinFlow(viewModel.finishSpinUseCase, spinId)() }) {
                is ShelfResult.Failure -> viewModel.operationChannel.send(ShelfEffect.Error(outcome.reason))
                is ShelfResult.Success -> Unit
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation still propagates instead of being reported as a
            // storage error below.
            throw e
        } catch (e: Exception) {
            // Any other exception is reported as a STORAGE failure.
            viewModel.operationChannel.send(ShelfEffect.Error(ShelfFailure.STORAGE))
        } finally {
            // Always clear the working flag, whatever the outcome
            viewModel.uiState.update { it.copy(working = false) }
        }
    }
}
