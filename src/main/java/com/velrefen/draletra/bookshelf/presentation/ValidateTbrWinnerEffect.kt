/*
 * Validates the winner of one spin through TbrWinnerLambda, built over the view model's validate
 * use case. A success sends ReadBook with the winner's id, and a failure sends an error effect.
 * The working flag is reset in every case.
 */
package com.velrefen.draletra.bookshelf.presentation

import app.bookshelf.async.TbrWinnerLambda
import kotlinx.coroutines.flow.update
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.TbrSpin
import kotlinx.coroutines.CancellationException

/** Validates the carried spin. */
internal class ValidateTbrWinnerEffect(
    private val viewModel: TbrWheelViewModel,
    private val spin: TbrSpin,
) {
    suspend fun run() {
        val send = viewModel.operationChannel::send
        val update = viewModel.uiState::update
        try {
            // The lambda is built and invoked at once, so its result is matched straight away.
            when (val operation = TbrWinnerLambda(viewModel.validateWinnerUseCase, spin)()) {
                is ShelfResult.Success -> send(ShelfEffect.ReadBook(operation.value.id))
                is ShelfResult.Failure -> send(ShelfEffect.Error(operation.reason))
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // Any non-cancellation exception is reported as a STORAGE failure.
            send(ShelfEffect.Error(ShelfFailure.STORAGE))
        } finally {
            // The finally block also runs on cancellation, so working is cleared even then.
            update { current -> current.copy(working = false) }
        }
    }
}
