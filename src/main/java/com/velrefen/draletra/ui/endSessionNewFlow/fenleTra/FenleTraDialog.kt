/*
 * Shows a full-screen, non-cancelable dialog that animates a reading streak count, then reveals a
 * gift box when the streak is divisible by seven or a days-left message otherwise, and finally the
 * buttons. onViewCreated starts three coroutines tied to the view lifecycle. showStreakContent is
 * a timed suspend sequence that drives the views through the binding of the dialog it is given.
 * handleEndSessionFlow passes the argument model to EndSessionFlowHelper, may run an ad task, and
 * then dismisses the dialog.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.fenleTra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.lifecycle.lifecycleScope
import adapter.BackgroundTask
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.FenleTraDialogBinding
import com.velrefen.draletra.fadeIn
import com.velrefen.draletra.fadeTo
import com.velrefen.draletra.getGoogleAdsHelper
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.helpers.RewardedAdsHelper
import com.velrefen.draletra.loadImageUrl
import com.velrefen.draletra.models.readingSessions.SessionFlowEndPopupType
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.streak.FenleTraBindingInflater
import app.streak.StreakDialogActions
import app.streak.StreakDialogClickListener
import app.streak.StreakFlowCollector

class FenleTraDialog :
    BaseBindingDialogFragment<FenleTraDialogBinding>(DialogStyle.FULLSCREEN) {

    val viewModel: FenleTraViewModel by viewModel()

    var streakFlag: Boolean = false

    /**
     * Lazily injected by Koin. It is private, but handleEndSessionFlow reaches it through its
     * dialog parameter because both are members of this class.
     */
    private val endSessionFlowHelper: EndSessionFlowHelper by inject()

    val rewardedAdsHelper: RewardedAdsHelper by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflateBinding(inflater, container, FenleTraBindingInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With this false, back presses and outside taps do not close the dialog, so it stays open
        // until code dismisses it.
        isCancelable = false

        // Coroutines on viewLifecycleOwner's scope are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = StreakDialogActions(this, null, 2))
        viewLifecycleOwner.lifecycleScope.launch(block = StreakFlowCollector(this, null, 0))
        viewLifecycleOwner.lifecycleScope.launch(block = StreakFlowCollector(this, null, 1))
    }

    /**
     * The delays add up to 3.9 seconds, from the first count to the buttons. Nothing runs if the
     * context is already null at the start.
     */
    suspend fun showStreakContent(
        dialog: FenleTraDialog,
        content: FenleTraViewModel.UiState.Content,
    ) {
        val ctx = dialog.context ?: return
        val binding = dialog.viewBinding

        // Shows the previous count first and swaps to the new one after 500 ms, so a streak of 8
        // reads 7, then 8.
        binding.streakDays.text =
            ctx.getString(R.string.streak_days, content.streakDays - 1)
        delay(500)

        binding.streakDays.fadeTo(0.85f, 100)
        binding.streakDays.text =
            ctx.getString(R.string.streak_days, content.streakDays)
        delay(100)
        // Both springs settle at scale 1 but start with velocity 10, so the text briefly grows and
        // springs back.
        val firstSpring = SpringAnimation(binding.streakDays, DynamicAnimation.SCALE_X, 1f)
        firstSpring.setStartVelocity(10f)
        firstSpring.start()
        val secondSpring = SpringAnimation(binding.streakDays, DynamicAnimation.SCALE_Y, 1f)
        secondSpring.setStartVelocity(10f)
        secondSpring.start()
        delay(1400)

        binding.streakBadge.fadeTo(1f, 200)
        delay(1200)

        val streakDays = content.streakDays
        val gift = content.gift
        // The context is fetched again because the dialog may detach during the delays above; if
        // it has, the gift or days-left step is skipped.
        dialog.context?.let { context ->
            val giftBinding = dialog.viewBinding
            // Multiples of seven count as gift days. A streak of 14 gives remainder 0 and shows
            // the box, while 10 gives remainder 3 and daysLeft 4. A streak of 0 also takes the
            // gift branch.
            val remainderDays = streakDays % 7

            if (remainderDays == 0) {
                // A null gift still reveals the box but leaves its image and text as they were.
                if (gift != null) dialog.showGift(gift)
                giftBinding.boxForStreak.visibility = View.VISIBLE
                giftBinding.getAudiobooksText.visibility = View.GONE
                giftBinding.boxForStreak.fadeIn(200)
            } else {
                giftBinding.diamonds.visibility = View.GONE
                giftBinding.continueButtonText.setCompoundDrawables(null, null, null, null)
                giftBinding.boxForStreak.visibility = View.GONE
                val daysLeft = 7 - remainderDays
                giftBinding.getAudiobooksText.text =
                    context.getString(R.string.reading_streak_days_left, daysLeft)
                giftBinding.getAudiobooksText.fadeIn(200)
            }
        }
        delay(700)

        // The buttons fade in even if the context check below fails, keeping their earlier labels
        // and listeners.
        binding.buttonsLayout.fadeIn(200)
        dialog.context?.let { context ->
            val buttonsBinding = dialog.viewBinding
            if (streakDays % 7 == 0) {
                buttonsBinding.continueButtonText.text = context.getString(R.string.open_another_gift)
                // The listeners differ only in the integer passed: 0 for diamonds and 1 for
                // continue here, and 2 in showContinueButton.
                buttonsBinding.diamonds.setOnClickListener(StreakDialogClickListener(dialog, 0))
                buttonsBinding.continueButton.setOnClickListener(StreakDialogClickListener(dialog, 1))
            } else {
                dialog.showContinueButton()
            }
        }
    }

    suspend fun handleEndSessionFlow(dialog: FenleTraDialog) {
        // Without this argument, the dialog dismisses itself and returns before touching the
        // helper.
        val endSessionFlowModel =
            dialog.arguments?.getParcelable<EndSessionFlowModel>("END_SESSION_FLOW_MODEL")
                ?: run {
                    dialog.dismissDialog()
                    return
                }
        endSessionFlowModel.shodFenleTraDialog = false
        dialog.endSessionFlowHelper.endSessionFlowModel = endSessionFlowModel

        // The ad task runs only when handleEndSession reports AD. withContext suspends until its
        // invoke call returns on the main thread, and dismissal follows on every path.
        if (dialog.endSessionFlowHelper.handleEndSession(dialog.activity as MainActivity, false) == SessionFlowEndPopupType.AD) {
            val googleAdsHelper = dialog.getGoogleAdsHelper()
            val activity = dialog.requireActivity() as MainActivity
            withContext(Dispatchers.Main) { BackgroundTask(googleAdsHelper, activity, 23).invoke(null) }
        }
        dialog.dismissDialog()
    }

    /**
     * Turns the button into a plain continue button by hiding diamonds, clearing drawables and
     * attaching listener code 2. It does nothing if the dialog is detached.
     */
    fun showContinueButton() {
        val context = context ?: return
        val binding = viewBinding
        binding.diamonds.visibility = View.GONE
        binding.continueButtonText.text = context.getString(R.string.continue_btn_text)
        binding.continueButtonText.setCompoundDrawables(null, null, null, null)
        binding.continueButton.setOnClickListener(StreakDialogClickListener(this, 2))
    }

    /**
     * Costume gifts load their icon URL into costumeImg, leaving diamondsEarnedText untouched.
     * Diamond gifts show the diamond drawable and the earned count.
     */
    fun showGift(gift: FenleTraViewModel.Gift) {
        val ctx = context ?: return
        val binding = viewBinding

        when (gift) {
            is FenleTraViewModel.Gift.Costume ->
                binding.costumeImg.loadImageUrl(gift.costume.costumeIcon)
            is FenleTraViewModel.Gift.Diamonds -> {
                binding.costumeImg.setImageDrawable(ctx.getDrawable(R.drawable.ic_diamond))
                binding.diamondsEarnedText.text =
                    ctx.getString(R.string.diamonds_earned_reading_streak, gift.earnedDiamonds)
            }
        }
    }

    companion object
}
