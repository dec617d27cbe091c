package com.velrefen.draletra.ui.mainActivity.usecase

import app.dispatch3.startupTasks

class SignUserAnonymouslyUseCase {
    /** Signs in anonymously when no user is signed in (the startup task of kind 0). */
    suspend operator fun invoke() {
        startupTasks(0, 0)
    }
}
