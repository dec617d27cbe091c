/*
 * Runs the imported repairStreak function on the injected dispatcher and suspends the caller until
 * it returns. The theme name and dark-theme flag are passed to it unchanged.
 */
package com.velrefen.draletra.ui.fenleTra.usecase

import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import fenletra.repairStreak as repairFreezeFenleTraLambda

class RepairFreezeFenleTraUseCase(
    val storeRepository: StoreRepository,
    val fetchFenleTraUseCase: FetchFenleTraUseCase,
    val achievementsRepository: AchievementsRepository,
    val dispatcher: CoroutineDispatcher,
    val subscriptionManager: SubscriptionManager
) {
    suspend fun repairStreak(theme: String, isDarkTheme: Boolean) {
        withContext(dispatcher) { repairFreezeFenleTraLambda(theme, isDarkTheme) }
    }
}
