/*
 * Builds a suspend action that passes the spin string to the TBR wheel repository's saveWheel and
 * reports success once that call returns.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.FinishTbrSpinUseCase

fun interface FinishTbrSpinLambda {
    suspend operator fun invoke(): ShelfResult<Unit>
}

internal fun finishTbrSpinFlow(
    useCase: FinishTbrSpinUseCase,
    spin: String,
): FinishTbrSpinLambda = FinishTbrSpinLambda {
    useCase.tbrWheelRepository.saveWheel(spin)
    ShelfResult.Success(Unit)
}
