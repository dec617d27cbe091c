package com.velrefen.draletra.ui.onboarding_v2.data.repository

import android.content.Context
import app.onboarding.OnboardingCompletionJob
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingReadingPlan
import com.velrefen.draletra.ui.onboarding_v2.domain.repository.OnboardingCompletionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RealmOnboardingCompletionRepository(
    val context: Context,
    val dataStoreManager: DataStoreManager,
    val alarmHelper: AlarmHelper,
    private val dispatcher: CoroutineDispatcher,
    val storeRepository: StoreRepository
): OnboardingCompletionRepository {
    /**
     * The answers become what they set (OnboardingCompletionJob): yearly, daily and monthly goals,
     * the reminder (settings row 1 and its alarm), the user's name and email.
     */
    override suspend fun saveReadingPlan(plan: OnboardingReadingPlan) {
        withContext(dispatcher) {
            OnboardingCompletionJob(this@RealmOnboardingCompletionRepository, plan).run()
        }
    }

    /** The onboarding is not shown again. */
    override suspend fun markCompleted() {
        withContext(dispatcher){
            dataStoreManager.userOnboarded(true)
        }
    }
}
