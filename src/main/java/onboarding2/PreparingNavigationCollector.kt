/*
 * Handles each navigation state on the preparing screen. When no paywall is set and the current
 * page is the personalization screen, it notifies the fragment and then runs the preparing
 * animation, suspending until the animation completes. Every other state returns at once.
 */
package onboarding2

import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingStep
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingNavigationState
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingPreparingFragment
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class PreparingNavigationCollector(
    @JvmField val fragment: OnboardingPreparingFragment,
) : suspend (OnboardingNavigationState) -> Unit {

    override suspend fun invoke(value: OnboardingNavigationState) {
        if (value.paywall == null) {
            val state = fragment.viewModel.value
            // getOrNull returns null for an index out of range. The cast throws if the element is
            // a step that is not a Page.
            val page = state.pages.getOrNull(value.pageIndex) as OnboardingStep.Page?
            if (page == null || page.screen != OnboardingScreen.PERSONALIZATION) {
                return
            }
            fragment.onPersonalizationShown()
            // The caller's own continuation is handed straight to animatePreparing, so this
            // collector resumes only when that call finishes.
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                OnboardingPreparingFragment.animatePreparing(fragment, continuation)
            }
        }
    }
}
