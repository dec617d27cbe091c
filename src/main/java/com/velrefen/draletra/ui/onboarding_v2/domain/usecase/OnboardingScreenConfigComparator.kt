/*
 * Orders onboarding screen configs by ascending position.
 */
package com.velrefen.draletra.ui.onboarding_v2.domain.usecase

import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreenConfig

class OnboardingScreenConfigComparator : Comparator<OnboardingScreenConfig> {
    override fun compare(
        first: OnboardingScreenConfig,
        second: OnboardingScreenConfig
    ): Int {
        // Gives a negative result when first has the lower position; for example, positions 1 and
        // 3 put first ahead.
        return compareValues(first.position, second.position)
    }

}
