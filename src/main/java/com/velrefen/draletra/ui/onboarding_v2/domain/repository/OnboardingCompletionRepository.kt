/*
 * Two suspending writes used when onboarding ends: store a reading plan and mark completion.
 */
package com.velrefen.draletra.ui.onboarding_v2.domain.repository

import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingReadingPlan

interface OnboardingCompletionRepository {
    suspend fun saveReadingPlan(plan: OnboardingReadingPlan)
    suspend fun markCompleted()
}
