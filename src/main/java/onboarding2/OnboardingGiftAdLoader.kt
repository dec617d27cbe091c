/*
 * Loads and shows a rewarded ad for the onboarding gift. It hides the message, requests the ad,
 * then waits up to 15 seconds for a loaded result before either showing the ad or reporting an
 * error. The finally block restores the button text whenever the ad was not shown, including after
 * a timeout, a failure or a cancellation.
 */
package onboarding2

import androidx.lifecycle.LifecycleOwner
import app.calrenix.DispatchingCallback
import app.bookdetails.FlowCollectingLambda
import com.twodoor.draletra.R
import com.velrefen.draletra.setVisible
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingGiftFragment
import kotlinx.coroutines.withTimeoutOrNull

class OnboardingGiftAdLoader(
    private val fragment: OnboardingGiftFragment,
    private val lifecycleOwner: LifecycleOwner,
) {
    suspend fun load() {
        val binding = fragment.binding!!
        binding.messageText.setVisible(false)
        binding.messageText.setText(R.string.onboarding_v2_gift_loading_ad)
        try {
            fragment.rewardedAdsHelper.loadAd()
            // Only an exact true counts as loaded; both null from the timeout and false take the
            // error path.
            val isAdLoaded = withTimeoutOrNull(15_000L, FlowCollectingLambda(fragment, null, 6)) == true
            if (!isAdLoaded) {
                fragment.notifyActivity(R.string.load_ad_error)
                return
            }
            // This is set before showAd so that the finally block leaves the message hidden while
            // the ad is up.
            fragment.cancelOnPause = true
            fragment.rewardedAdsHelper.showAd(
                fragment.requireActivity(),
                DispatchingCallback(24, fragment, lifecycleOwner),
            )
        } finally {
            // Restore the button unless the ad is being shown.
            val currentBinding = fragment.binding
            if (!fragment.cancelOnPause && currentBinding != null) {
                val messageText = currentBinding.messageText
                messageText.setVisible(true)
                messageText.setText(R.string.onboarding_v2_gift_button)
            }
        }
    }
}
