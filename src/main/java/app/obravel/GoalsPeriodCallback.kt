package app.obravel

import androidx.fragment.app.DialogFragment
import com.velrefen.draletra.helpers.RewardedAdsHelper
import com.velrefen.draletra.showDialogFragment
import com.velrefen.draletra.ui.goals.obraVel.GoalsPeriodFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity

// Callbacks of GoalsPeriodFragment: kind 0 handles the rewarded ad result, kind 1 shows a dialog,
// any other kind shows a rewarded ad when given false
class GoalsPeriodCallback(
    @JvmField val fragment: GoalsPeriodFragment,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException unless a Boolean arrives; false leaves the
                // reward untouched.
                if (value as Boolean) {
                    fragment.presenter.refreshGoals()
                }
            }
            1 -> {
                showDialogFragment(fragment.getChildFragmentManager(), value as DialogFragment)
            }
            else -> {
                if (!(value as Boolean)) {
                    val helper = fragment.rewardedAdsHelper
                    // Throws if the fragment is detached or hosted by another activity.
                    val activity = fragment.requireActivity() as MainActivity
                    // A fresh kind-0 callback routes the ad's result back to the reward branch
                    // above.
                    helper.showRewardedAd(activity, GoalsPeriodCallback(fragment, 0))
                }
            }
        }
    }
}
