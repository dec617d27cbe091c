package com.velrefen.draletra.ui.endSessionNewFlow.share.usecase

import com.velrefen.draletra.repositories.user.UserRepository

/**
 * Built with the user repository, which it keeps private.
 */
class SetShowDetailedFlowSolnoRenDialogUseCase(
    private val userRepository: UserRepository,
) {
}
