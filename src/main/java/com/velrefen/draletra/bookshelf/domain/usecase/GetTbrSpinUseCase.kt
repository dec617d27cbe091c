package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.TbrWheelRepository

/**
 * Internal, so only code in this module can depend on it.
 */
internal class GetTbrSpinUseCase(
    val tbrWheelRepository: TbrWheelRepository,
)
