/*
 * Switches the achievement dialog to its rewarded state as one suspend sequence. It hides the
 * decline option and resets the continue button, then waits and pulses the earned-diamonds text
 * while showing the new amount. Next it stores the reward and gives the continue button a new
 * listener. It touches views throughout, so it must run in a coroutine on the main thread.
 */
package app.achievement.dialog

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.twodoor.draletra.R
import com.velrefen.draletra.scale as animateScale
import com.velrefen.draletra.databinding.DialogAchievementUnlockedBinding
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.achievement.AchievementUnlockedDialogFragment
import app.quotes.MultiActionClickListener
import kotlinx.coroutines.delay

object DiamondRewardAnimation {
    suspend fun diamondRewardAnimation(
        binding: DialogAchievementUnlockedBinding,
        dialog: AchievementUnlockedDialogFragment,
        storePrefsModel: StorePrefsModel?,
        endSessionFlowModel: EndSessionFlowModel
    ) {
        binding.noThanksTv.visibility = View.GONE
        binding.continueBtn.text = dialog.requireContext().getString(R.string.continue_btn_text)
        // Passing null for all four sides removes any icon beside the button text.
        binding.continueBtn.setCompoundDrawables(null, null, null, null)

        delay(300)
        binding.diamondsEarned.animateScale(0.85f, 100L)
        // The 150 shown here is the same amount added to storage below.
        binding.diamondsEarned.text = dialog.requireContext().getString(
            R.string.goal_diamonds_earned,
            150
        )
        delay(100)
        // One spring per axis brings the text back to full size from the shrunken scale, starting
        // with velocity 10f.
        SpringAnimation(binding.diamondsEarned, DynamicAnimation.SCALE_X, 1f).setStartVelocity(10f).start()
        SpringAnimation(binding.diamondsEarned, DynamicAnimation.SCALE_Y, 1f).setStartVelocity(10f).start()
        // Adds the reward to the stored diamonds; without a model nothing is stored
        storePrefsModel?.let { prefs ->
            dialog.storeRepository.mergeStorePreferences(prefs.apply { diamonds = diamonds?.plus(150) })
        }
        // This replaces the earlier listener, so later clicks no longer reach the previous action.
        binding.continueBtn.setOnClickListener(MultiActionClickListener(10, dialog, endSessionFlowModel))
    }
}
