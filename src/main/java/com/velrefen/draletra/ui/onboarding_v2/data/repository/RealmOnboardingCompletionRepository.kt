package com.velrefen.draletra.ui.onboarding_v2.data.repository

import android.content.Context
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingReadingPlan
import com.velrefen.draletra.ui.onboarding_v2.domain.repository.OnboardingCompletionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RealmOnboardingCompletionRepository(
    private val context: Context,
    private val dataStoreManager: DataStoreManager,
    private val alarmHelper: AlarmHelper,
    private val dispatcher: CoroutineDispatcher,
    private val storeRepository: StoreRepository
): OnboardingCompletionRepository {
    override suspend fun saveReadingPlan(plan: OnboardingReadingPlan) {
        withContext(dispatcher) {
        }
    }

    override suspend fun markCompleted() {
        withContext(dispatcher){
        }
    }
}
