package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.TbrSpin
import com.velrefen.draletra.bookshelf.domain.model.TbrSpinRequest
import com.velrefen.draletra.bookshelf.domain.repository.ShelfRandom
import com.velrefen.draletra.bookshelf.domain.repository.TbrWheelRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class AcceptTbrSpinUseCase(
    val tbrWheelRepository: TbrWheelRepository,
    val shelfRandom: ShelfRandom,
    val coroutineScope: CoroutineScope,
) {
    // Runs in the injected scope, so cancelling the caller does not abort the accept itself.
    suspend operator fun invoke(wheelId: String, requestId: String): ShelfResult<TbrSpin> =
        coroutineScope.async {
            val loaded = tbrWheelRepository.loadWheel(wheelId)
            val state = (loaded as? ShelfResult.Success)?.value ?: return@async loaded as ShelfResult.Failure
            // The spin is refused before any write when the balance is below the spin cost.
            if (!state.canSpendDiamond) return@async ShelfResult.Failure(ShelfFailure.INSUFFICIENT_DIAMONDS)
            // Sorted so the same random index picks the same book whatever the set's order; an
            // empty pool gives NO_ELIGIBLE_BOOKS.
            val pool = state.eligibleBookIds.sorted()
            if (pool.isEmpty()) return@async ShelfResult.Failure(ShelfFailure.NO_ELIGIBLE_BOOKS)
            val bookId = pool[shelfRandom.nextInt(pool.size)]
            tbrWheelRepository.spin(TbrSpinRequest(requestId, wheelId, bookId))
        }.await()
}
