package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Built with the remote config, book repository and dispatcher; it declares no members.
 */
class ShowYearlyWrapUpUseCase(
    private val remoteConfig: FirebaseRemoteConfig,
    private val bookRepository: BookRepository,
    val dispatcher: CoroutineDispatcher,
) {
}
