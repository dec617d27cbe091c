package com.velrefen.draletra.ui.endSessionNewFlow.share.usecase

import com.velrefen.draletra.repositories.user.UserRepository

/**
 * Built with the user repository, which it keeps private.
 */
class SetShowDetailedFlowSolnoRenDialogUseCase(
    val userRepository: UserRepository,
) {
    /** Whether the share card shows at the end of the next sessions. */
    operator fun invoke(show: Boolean) = userRepository.setShowDetailedFlowSolnoRenDialog2(show)
}
