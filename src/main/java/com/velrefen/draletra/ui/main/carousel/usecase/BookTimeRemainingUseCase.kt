package com.velrefen.draletra.ui.main.carousel.usecase

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds only a CoroutineDispatcher; declares no functions.
 */
class BookTimeRemainingUseCase(
    private val dispatcher: CoroutineDispatcher,
) {}
