/*
 * A suspending sequence that switches the dialog to its goal-reached state. It hides the decline
 * option and resets the continue button, then pauses and animates the diamonds label. It credits
 * the earned diamonds and saves them, then rewires the continue button to move to the next screen.
 * The delays mean it must be called from a coroutine.
 */
package app.dailygoal

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.scale as animateScaleFrom
import com.velrefen.draletra.databinding.DailyGoalDialogBinding
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal.ReadingSessionDailyGoalDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun DailyGoalRewardAnimation(
    dialogBinding: DailyGoalDialogBinding, dialog: ReadingSessionDailyGoalDialog,
    data: StorePrefsModel?
) {
    // This one value is used for both the displayed text and the credit, so the two always match.
    val goalReachedEarnValue = 45
    dialogBinding.noThanksTv.visibility = View.GONE
    dialogBinding.continueBtn.text = dialog.requireContext().getString(R.string.continue_btn_text)
    // Clears all four compound drawables, so the continue button shows text only.
    dialogBinding.continueBtn.setCompoundDrawables(null, null, null, null)
    delay(300L)
    dialogBinding.diamondsEarned.animateScaleFrom(0.85f, 100L)
    dialogBinding.diamondsEarned.text =
        dialog.requireContext().getString(R.string.goal_diamonds_earned, goalReachedEarnValue)
    delay(100L)
    val springAnimationX =
        SpringAnimation(dialogBinding.diamondsEarned, DynamicAnimation.SCALE_X).apply {
            setStartVelocity(10.0f)
        }
    springAnimationX.start()
    val springAnimationY =
        SpringAnimation(dialogBinding.diamondsEarned, DynamicAnimation.SCALE_Y).apply {
            setStartVelocity(10.0f)
        }
    springAnimationY.start()
    val viewModel = dialog.viewModel
    // A null model or null diamonds count skips the credit, but the save is still launched with
    // `data` as it stands.
    data?.let { it.diamonds = it.diamonds?.plus(goalReachedEarnValue) }
    viewModel.viewModelScope.launch(viewModel.dispatcher) {
        viewModel.saveStorePrefs(data)
    }
    // Replaces the button's earlier click listener. The save above is not awaited before this.
    dialogBinding.continueBtn.setOnClickListener {
        ReadingSessionDailyGoalDialog.emitNextScreen(dialog)
    }
}
