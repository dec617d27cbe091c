package com.velrefen.draletra.ui.session.usecase

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds only the injected dispatcher, which readingSessionsModule sets to Dispatchers.IO.
 */
class CalculateSessionPagesReadUseCase(
    val dispatcher: CoroutineDispatcher
) {

}
