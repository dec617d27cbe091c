package com.velrefen.draletra.bookshelf.domain.usecase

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
    suspend operator fun invoke(wheelId: String, requestId: String): TbrWheelAcceptResult =
        coroutineScope.async {
            val state = tbrWheelRepository.loadState(wheelId) ?: return@async TbrWheelAcceptResult.Failed
            // Only the request behind the latest result can be accepted; an older requestId, or no
            // result yet, gives Failed.
            if (state.latestResult?.requestId != requestId) return@async TbrWheelAcceptResult.Failed
            // If several entries share the active epoch, the last one wins; no match gives an
            // empty pool.
            val pool = state.epochs.lastOrNull { entry -> entry.epoch == state.activeEpoch }?.bookIds.orEmpty()
            if (pool.isEmpty()) return@async TbrWheelAcceptResult.Failed
            val bookId = shelfRandom.selectBookId(pool) ?: return@async TbrWheelAcceptResult.Failed
            tbrWheelRepository.acceptResult(wheelId, requestId, bookId)
        }.await()
}
