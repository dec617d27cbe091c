package com.velrefen.draletra.ui.register

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds only the injected dispatcher and declares no other state or methods.
 */
class CheckUserDataUseCase(
    val dispatcher: CoroutineDispatcher
) {
    companion object
}
