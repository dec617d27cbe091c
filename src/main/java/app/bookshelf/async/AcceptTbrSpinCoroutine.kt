/*
 * Accepts a to-be-read wheel spin. A known client spin id short-circuits; otherwise the wheel
 * state is checked, one candidate is drawn at random, and the repository performs the spin.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.TbrSpin
import com.velrefen.draletra.bookshelf.domain.model.TbrSpinRequest
import com.velrefen.draletra.bookshelf.domain.usecase.AcceptTbrSpinUseCase

suspend fun acceptTbrSpin(ownerCollectionId: String, clientSpinId: String, useCase: AcceptTbrSpinUseCase): ShelfResult<TbrSpin> {
    val repository = useCase.tbrWheelRepository
    // Blank ids throw IllegalArgumentException before any repository call.
    require(ownerCollectionId.isNotBlank() && clientSpinId.isNotBlank())
    val existing = repository.loadWheel(clientSpinId)
    if (existing != null) {
        // A repeated spin id returns the stored spin only when it belongs to the same collection;
        // a spin from any other collection gives CONFLICT.
        return if (existing.collectionId == ownerCollectionId) ShelfResult.Success(existing) else ShelfResult.Failure(ShelfFailure.CONFLICT)
    }
    val result = repository.loadWheel(ownerCollectionId)
    val wheel = when {
        result.isEditing -> return ShelfResult.Failure(ShelfFailure.EDIT_IN_PROGRESS)
        result.activeSpin != null -> return ShelfResult.Failure(ShelfFailure.SPIN_IN_PROGRESS)
        result.candidates.isEmpty() -> return ShelfResult.Failure(ShelfFailure.NO_ELIGIBLE_BOOKS)
        result.diamondBalance < 10 -> return ShelfResult.Failure(ShelfFailure.INSUFFICIENT_DIAMONDS)
        else -> result.candidates.distinctBy { it.id }
    }
    // Duplicates are removed first, so candidates [a, b, a] give each id a 1-in-2 chance. The
    // candidate list is non-empty at this point, so nextInt never gets zero.
    val selected = wheel[useCase.shelfRandom.nextInt(wheel.size)]
    return repository.spin(
        TbrSpinRequest(
            clientSpinId = clientSpinId,
            collectionId = ownerCollectionId,
            eligibleBookId = selected.id
        )
    )
}
