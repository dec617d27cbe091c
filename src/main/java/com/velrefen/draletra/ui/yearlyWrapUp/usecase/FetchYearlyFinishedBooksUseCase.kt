/*
 * Builds the yearly wrap-up list on the injected dispatcher and returns it to the suspended
 * caller.
 */
package com.velrefen.draletra.ui.yearlyWrapUp.usecase

import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.repositories.BookRepository
import app.wrapup.YearlyWrapUpBuilder
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchYearlyFinishedBooksUseCase(
    val remoteConfig: FirebaseRemoteConfig,
    val bookRepository: BookRepository,
    private val dispatcher: CoroutineDispatcher
) {

    suspend operator fun invoke(): List<YearlyWrapUpData> = withContext(dispatcher) {
        // The builder is given the use case itself, and remoteConfig and bookRepository are public
        // so that code holding it can reach them.
        YearlyWrapUpBuilder(this@FetchYearlyFinishedBooksUseCase).build()
    }
}
