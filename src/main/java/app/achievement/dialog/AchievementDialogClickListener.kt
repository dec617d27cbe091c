/*
 * Handles clicks on the achievement dialog's button, with the constructor's mode choosing the
 * path. Mode 0 shows a rewarded ad and forwards its result. Any other mode adds diamonds to the
 * store model, runs the end-session flow and dismisses the dialog.
 */
package app.achievement.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.callbacks.DispatchLambda
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.achievement.AchievementUnlockedDialogFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.launch

class AchievementDialogClickListener(
    private val dialog: AchievementUnlockedDialogFragment,
    private val storePrefsModel: StorePrefsModel?,
    private val endSessionFlowModel: EndSessionFlowModel,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            // The ad callback's result is passed to a DispatchLambda built with 18 and the same
            // dialog and models.
            0 -> dialog.rewardedAdsHelper.showRewardedAd(
                dialog.requireActivity() as MainActivity
            ) { DispatchLambda(18, dialog, storePrefsModel, endSessionFlowModel)(it) }
            else -> {
                // Runs in the dialog's view lifecycle scope, so the work is cancelled with the
                // view. The model is changed in place: diamonds 200 become 250, null diamonds stay
                // null, and a null model stores nothing but the dialog still closes.
                dialog.viewLifecycleOwner.lifecycleScope.launch {
                    // No ad: the 50 diamonds the dialog shows are added, the flow goes on and the dialog closes.
                    storePrefsModel?.let { dialog.storeRepository.mergeStorePreferences(it.apply { diamonds = diamonds?.plus(50) }) }
                    // Runs only after the merge call returns, in the same coroutine.
                    EndSessionLaunchCoroutine.dismissAfterEndSession(dialog, endSessionFlowModel)
                }
            }
        }
    }
}
