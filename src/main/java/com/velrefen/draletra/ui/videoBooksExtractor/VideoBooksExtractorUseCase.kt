package com.velrefen.draletra.ui.videoBooksExtractor

import com.velrefen.draletra.ui.torveRen.domain.repository.DraletraAiRepository

/**
 * Holds the DraletraAiRepository. It defines no operations of its own.
 */
class VideoBooksExtractorUseCase(
    val draletraAiRepository: DraletraAiRepository
)
