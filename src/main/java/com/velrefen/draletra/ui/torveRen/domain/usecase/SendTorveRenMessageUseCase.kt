package com.velrefen.draletra.ui.torveRen.domain.usecase

import com.velrefen.draletra.ui.torveRen.domain.repository.DraletraAiRepository

/**
 * Use case for sending messages to DraletraAi
 */
class SendTorveRenMessageUseCase(
    val repository: DraletraAiRepository
)
