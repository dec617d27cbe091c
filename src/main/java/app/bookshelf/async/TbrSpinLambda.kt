/*
 * Wraps whatever loadWheel returns for wheelId in a success result; any exception it throws is not
 * caught here.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.GetTbrSpinUseCase

internal class TbrSpinLambda(private val getTbrSpinUseCase: GetTbrSpinUseCase, private val wheelId: String) {
    suspend operator fun invoke() = getTbrSpinUseCase.run { ShelfResult.Success(tbrWheelRepository.loadWheel(wheelId)) }
}
