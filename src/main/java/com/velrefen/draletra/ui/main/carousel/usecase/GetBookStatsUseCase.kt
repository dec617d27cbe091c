/*
 * Holds a private CoroutineDispatcher and declares no body or members.
 */
package com.velrefen.draletra.ui.main.carousel.usecase

import kotlinx.coroutines.CoroutineDispatcher

class GetBookStatsUseCase(
    private val dispatcher: CoroutineDispatcher,
)
