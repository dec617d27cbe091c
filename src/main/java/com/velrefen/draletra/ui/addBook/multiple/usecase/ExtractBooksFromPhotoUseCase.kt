package com.velrefen.draletra.ui.addBook.multiple.usecase

import com.velrefen.draletra.ui.torveRen.domain.repository.DraletraAiRepository

/**
 * Its only dependency is the DraletraAiRepository passed in.
 */
class ExtractBooksFromPhotoUseCase(internal val repository: DraletraAiRepository)
