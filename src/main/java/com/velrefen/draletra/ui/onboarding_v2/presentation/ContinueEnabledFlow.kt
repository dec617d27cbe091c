/*
 * Exposes a cold Boolean flow of whether a screen can continue: each collect subscribes to the
 * source again and maps every choices update through ContinueEnabledCollector.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingUserChoices
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContinueEnabledFlow(
    private val source: Flow<OnboardingUserChoices>,
    private val screen: OnboardingScreen,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Exceptions and cancellation from the source reach the caller unchanged.
        source.collect(ContinueEnabledCollector(collector, screen))
    }
}
