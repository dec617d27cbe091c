/*
 * Runs one step of the splash screen flow, chosen by mode, using state held on the activity. Mode
 * 0 decides between onboarding and moving on, and it launches the other modes either directly or
 * through the start and observe coroutines. Mode 1 collects the ads-allowed flow, mode 3 collects
 * the view model's events, and mode 2 switches to the presenter's dispatcher. The activity flags
 * adsInitialised and observing keep repeated mode 0 runs from starting ads or observers twice.
 */
package app.splash

import android.view.View
import app.draletra.tasks2.TaskSuspendLambda
import app.draletra.updates.StateUpdateCollector
import com.twodoor.draletra.R
import com.velrefen.draletra.hide
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2Fragment
import com.velrefen.draletra.ui.splash.SplashActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashFlowCoroutine(
    private val activity: SplashActivity,
    private val mode: Int
) {

    suspend operator fun invoke() {
        when (mode) {
            0 -> {
                if (activity.presenter.preferences.shouldShowOnboarding()) {
                    val showGift = activity.viewModel.pages.any { it.screen == OnboardingScreen.GIFT }
                    // Ads, the consent form and the ads-allowed collector start only when the
                    // onboarding pages include a gift screen, and only once per activity, because
                    // the flag is set first.
                    if (showGift && !activity.adsInitialised) {
                        activity.adsInitialised = true
                        activity.rewardedAdsHelper.loadAds(activity)
                        activity.lifecycleScope.launch { SplashStartCoroutine(activity)() }
                        activity.googleAdsConsentManager.showConsentForm(activity) {}
                    }

                    activity.binding.splashContent.hide()
                    activity.binding.onboardingContent.visibility = View.VISIBLE
                    // The fragment is added only when the container is empty, so a repeated run
                    // keeps the existing onboarding fragment.
                    if (activity.supportFragmentManager.findFragmentById(R.id.onboardingContainer) == null) {
                        activity.lifecycleScope.launch { SplashFlowCoroutine(activity, 2)() }
                        activity.supportFragmentManager.beginTransaction().replace(R.id.onboardingContainer, OnboardingV2Fragment()).commit()
                    }

                    if (!activity.observing) {
                        activity.observing = true
                        activity.viewModel.stateFlow.onEach(TaskSuspendLambda(activity)).launchIn(activity.lifecycleScope)
                        activity.lifecycleScope.launch { SplashObserveCoroutine(activity)() }
                    }
                } else {
                    SplashActivity.navigateNext(activity)
                }
            }
            1 -> activity.googleAdsConsentManager.adsAllowed.flow.collect(StateUpdateCollector(activity))
            2 -> withContext(activity.presenter.dispatcher) {}
            else -> activity.viewModel.events.flow.collect(LoadSharablePagesAction(activity))
        }
    }

}
