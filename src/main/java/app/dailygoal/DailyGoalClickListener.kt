/*
 * Handles a tap on a daily goal dialog button. One branch hands off to the rewarded ad helper,
 * with a callback into the dialog. The other adds diamonds to the store prefs held in `content`
 * and saves them through the view model before moving on.
 */
package app.dailygoal

import android.view.View
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.helpers.RewardedAdsHelper
import com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal.DailyGoalSessionViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal.ReadingSessionDailyGoalDialog
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.launch

// mode 0 shows a rewarded ad, any other mode grants the plain diamond reward and continues
class DailyGoalClickListener(
    private val mode: Int,
    private val dialog: ReadingSessionDailyGoalDialog,
    private val content: DailyGoalSessionViewModel.UiState.GoalContent
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val rewardedAdsHelper: RewardedAdsHelper = dialog.rewardedAdsHelper.value
                val activity = dialog.requireActivity() as MainActivity
                // The callback passes this listener's `content` back to the dialog, so the ad path
                // works on the same goal data.
                rewardedAdsHelper.showRewardedAd(activity) { dialog.onRewardedAdWatched(content) }
            }
            else -> {
                val viewModel = dialog.viewModel
                val storePrefsModel = content.storePrefs
                // A null storePrefs or null diamonds count leaves the value unchanged; otherwise,
                // for example, 30 becomes 45. The save below is launched either way.
                storePrefsModel?.let { it.diamonds = it.diamonds?.plus(15) }
                // The save runs on the view model's dispatcher and is not awaited, so
                // continueDiamonds() is called before the save finishes.
                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    viewModel.saveStorePrefs(storePrefsModel)
                }
                dialog.continueDiamonds()
            }
        }
    }
}
