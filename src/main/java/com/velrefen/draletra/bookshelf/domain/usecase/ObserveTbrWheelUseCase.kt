/*
 * Exposes a callable that passes a collection id straight to the wheel repository's observeSpins
 * and returns its result.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.TbrWheelRepository

class ObserveTbrWheelUseCase(
    val wheelRepository: TbrWheelRepository,
) {
    operator fun invoke(collectionId: String) = wheelRepository.observeSpins(collectionId)
}
