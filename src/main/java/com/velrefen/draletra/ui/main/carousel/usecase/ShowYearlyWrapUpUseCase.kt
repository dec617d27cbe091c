package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher
import com.velrefen.draletra.network.remoteconfig.models.YearlyWrapUpFirebaseModel

/**
 * Built with the remote config, book repository and dispatcher; invoke gives the remote wrap-up settings.
 */
class ShowYearlyWrapUpUseCase(
    private val remoteConfig: FirebaseRemoteConfig,
    private val bookRepository: BookRepository,
    val dispatcher: CoroutineDispatcher,
) {
    /** Without remote settings the wrap-up is off. */
    suspend operator fun invoke(): YearlyWrapUpFirebaseModel =
        remoteConfig.yearlyWrapUp ?: YearlyWrapUpFirebaseModel(false, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR))
}
