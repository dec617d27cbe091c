/*
 * Turns a store-screen click into one of five actions chosen by kind: opening the default paywall,
 * dismissing the tutorial, showing a rewarded ad, opening the Play Store page, or running the
 * fragment's pending action. The rewarded-ad path passes StoreFragmentCallback kind 12 as its
 * result callback, so the ad's outcome is handled there.
 */
package app.draletra.lambdas

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.StoreFragmentBinding
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.store.DelayedRateRequest
import com.velrefen.draletra.ui.store.StoreEvents
import com.velrefen.draletra.ui.store.StoreFragment
import kotlinx.coroutines.launch

@Suppress("unused")
class StoreFragmentClickListener(
    val fragment: StoreFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // Nothing happens when the fragment has no activity.
            0 -> fragment.apply {
                // Show Pro screen.
                activity?.supportFragmentManager?.let { manager ->
                    proHelper8.value.showDefaultPaywall(manager, 0, ProDialogOrigin.STORE_SCREEN, null, null)
                }
            }
            1 -> {
                fragment.storeViewModel.onEvent(StoreEvents.TutorialDismissed)
                fragment.binding!!.tutorialView.visibility = View.GONE
            }
            2 -> {
                val adsHelper = fragment.rewardedAdsHelper.value
                // The cast requires the host activity to be MainActivity; any other host throws.
                val activity = fragment.requireActivity() as MainActivity
                adsHelper.showRewardedAd(activity, StoreFragmentCallback(fragment, 12))
            }
            3 -> {
                // Open the app's Play Store page to rate it.
                val packageName = fragment.context?.packageName
                // Each inner path returns, so the generic error is shown only when there is no
                // context.
                if (packageName != null) {
                    try {
                        val uri = Uri.parse("market://details?id=$packageName")
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        // DelayedRateRequest is launched only after startActivity returned without
                        // ActivityNotFoundException.
                        fragment.lifecycleScope.launch(block = DelayedRateRequest(fragment))
                        return
                    } catch (e: ActivityNotFoundException) {
                        fragment.notifyActivity(R.string.play_store_app_not_found)
                        return
                    }
                }
                fragment.notifyActivity(R.string.generic_error_message)
            }
            else -> {
                // The flag is set before runPendingAction runs, so the fragment already sees it as
                // true.
                fragment.actionPending = true
                fragment.runPendingAction()
            }
        }
    }
}
