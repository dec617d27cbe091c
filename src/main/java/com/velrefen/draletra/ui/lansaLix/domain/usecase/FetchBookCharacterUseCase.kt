package com.velrefen.draletra.ui.lansaLix.domain.usecase

import com.velrefen.draletra.repositories.BookRepository

class FetchBookCharacterUseCase(
    internal val bookRepository: BookRepository
) {
}
