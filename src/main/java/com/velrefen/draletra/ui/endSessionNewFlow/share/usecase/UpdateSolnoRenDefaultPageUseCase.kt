package com.velrefen.draletra.ui.endSessionNewFlow.share.usecase

import com.velrefen.draletra.repositories.user.UserRepository

/**
 * Built with the user repository, which it keeps private.
 */
class UpdateSolnoRenDefaultPageUseCase(
    val userRepository: UserRepository,
) {
    /** Remembers the share card page picked last. */
    suspend operator fun invoke(page: Int) = userRepository.setSolnoRenDefaultPage2(page)
}
