/*
 * Shows a full-screen daily goal dialog that cannot be dismissed by cancelling, at the end of a
 * session. It loads the current goal, observes its progress, and redraws the views on each update.
 * When the goal is completed it offers two rewards: 15 diamonds saved straight away, or 45
 * diamonds after a rewarded ad through showReward. Every exit calls finishSession, which hands
 * control to EndSessionFlowHelper.proceed and then dismisses. Coroutines started from
 * onViewCreated run under viewJob, which onDestroyView cancels.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DailyGoalDialogBinding
import com.velrefen.draletra.environment.DispatchersProvider
import com.velrefen.draletra.fadeIn
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.helpers.RewardedAdsHelper
import com.velrefen.draletra.models.animateWheelProgress
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.repositories.store.StoreRepositoryImpl
import com.velrefen.draletra.scale as scaleTo
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DailyGoalDialog : BaseBindingDialogFragment<DailyGoalDialogBinding>(DialogStyle.FULLSCREEN) {

    companion object {
        /**
         * Stores the model under "END_SESSION_FLOW_MODEL". onViewCreated reads it back with the
         * same key, so the two strings must stay identical.
         */
        fun newInstance(endSessionFlowModel: EndSessionFlowModel) =
            DailyGoalDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("END_SESSION_FLOW_MODEL", endSessionFlowModel)
                }
            }
    }

    private val rewardedAdsHelper by lazy {
        RewardedAdsHelper.instance()
    }

    private val endSessionFlowHelper by lazy {
        EndSessionFlowHelper.instance()
    }


    private val storeRepository: StoreRepository by lazy {
        StoreRepositoryImpl.instance()
    }

    /**
     * Parent job for the loading coroutine and for every progress-update coroutine. It is replaced
     * on each onViewCreated because a cancelled Job cancels any new child at once.
     */
    private var viewJob = Job()


    /**
     * Runs after the rewarded ad reports success and grants 45 diamonds. For example, a stored
     * balance of 100 becomes 145. If diamonds is null it stays null, because plus is only reached
     * through the safe call.
     */
    private fun showReward(prefs: StorePrefsModel?, flowModel: EndSessionFlowModel?) {
        val binding = viewBinding()
        CoroutineScope(Dispatchers.Main).launch {
            with(binding) {
                k.visibility = View.GONE
                d.text = requireContext().getString(R.string.back)
                d.setCompoundDrawables(null, null, null, null)
                // The delays stagger the visual steps. f is shrunk with scaleTo, given its new
                // text, and then sprung back to full scale.
                delay(300)
                f.scaleTo(0.85f, 100)
                f.text = requireContext().getString(R.string.daily_goal_more, 45)
                delay(100)
                // Spring bounce for the earned diamonds text
                SpringAnimation(f, DynamicAnimation.SCALE_X, 1f).setStartVelocity(10f).start()
                SpringAnimation(f, DynamicAnimation.SCALE_Y, 1f).setStartVelocity(10f).start()
                // Saving runs on the IO dispatcher so the main thread is not blocked.
                withContext(DispatchersProvider.io()) {
                    storeRepository.savePrefs(
                        prefs?.apply {
                            diamonds = diamonds?.plus(45)
                        },
                    )
                }
                // The new listener on d is set only after the save returns, so this path cannot
                // finish the session before the 45 diamonds are written.
                d.setOnClickListener {
                    finishSession()
                }
            }
        }
    }

    /**
     * The host activity must be a MainActivity, because the cast is unchecked. The flow helper
     * proceeds with false before the dialog is dismissed.
     */
    private fun finishSession() {
        endSessionFlowHelper.proceed(activity as MainActivity, false)
        dismissDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflateBinding(
        inflater,
        container,
        DailyGoalDialogBinding::inflate,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With cancelling disabled, back and outside taps cannot close the dialog, so it only
        // closes through finishSession.
        isCancelable = false

        val binding = viewBinding()
        viewJob = Job()
        CoroutineScope(DispatchersProvider.io() + viewJob).launch {
            // Read on the background thread; it stays null if the dialog was created without
            // newInstance.
            val flowModel = arguments?.getParcelable<EndSessionFlowModel>("END_SESSION_FLOW_MODEL")

            val goal = GoalRepository.loadGoal()
            // When the loaded goal is already completed, the completion time is recorded once,
            // before progress is observed.
            if (goal?.isCompleted == true) {
                preferences().setGoalCompletedAt(System.currentTimeMillis())
            }
            if (goal != null) {
                // Each progress value starts a main-thread coroutine tied to viewJob, so updates
                // stop touching the binding once the view is destroyed.
                GoalRepository.observeProgress(goal = goal) { newProgress ->
                    CoroutineScope(Dispatchers.Main + viewJob).launch {
                        // set model progress
                        goal.progress = newProgress

                        // Animate wheel only when progress/number goal are present
                        if (goal.progress != null && goal.numberGoal != null) {
                            // Only animated when both the progress and the goal number are
                            // non-null.
                            goal.animateWheelProgress(
                                binding.o, binding.j, binding.m
                            )
                        }

                        // Falls back to the generic daily goal string when the goal has no type.
                        binding.p.text = goal.dailyGoalType ?: requireContext().getString(R.string.daily_goal)

                        if (goal.isCompleted) {
                            // Loads prefs and saves the progress with the false flag before any
                            // listener is wired. Both reward paths capture this single prefs
                            // instance.
                            val prefs = withContext(DispatchersProvider.io()) {
                                storeRepository.loadPrefs().also { GoalRepository.saveProgress(goal, newProgress, false) }
                            }
                            with(binding) {
                                o.setCircleProgressColor(ContextCompat.getColor(requireContext(), R.color.greenbook))
                                j.setTextColor(ContextCompat.getColor(requireContext(), R.color.greenbook))
                                m.setTextColor(ContextCompat.getColor(requireContext(), R.color.greenbook))
                                h.text = requireContext().getString(R.string.completedtitle)
                                f.text = requireContext().getString(R.string.daily_goal_more, 15)
                                // The rewarded ad path. showReward runs only from the ad helper's
                                // callback.
                                c.setOnClickListener {
                                    rewardedAdsHelper.showRewardedAd(requireActivity() as MainActivity) {
                                        showReward(prefs, flowModel)
                                    }
                                }
                                k.setOnClickListener {
                                    // The direct reward path adds 15 diamonds and then finishes.
                                    // The save completes before finishSession is called.
                                    CoroutineScope(DispatchersProvider.io()).launch {
                                        storeRepository.savePrefs(prefs?.apply { diamonds = diamonds?.plus(15) })
                                        finishSession()
                                    }
                                }
                            }

                            // In the completed case the reveals come at 700 ms for e, then 600 ms
                            // later for h, then 600 ms later for b.
                            delay(700)
                            binding.e.fadeIn(200)
                        } else {
                            // For an incomplete goal, k is hidden, the raw numbers are shown, and
                            // c simply ends the session without a reward.
                            with(binding) {
                                k.visibility = View.GONE
                                m.text = goal.progress?.toString()
                                j.text = goal.numberGoal?.toString()
                                d.text = requireContext().getString(R.string.back)
                                d.setCompoundDrawables(null, null, null, null)
                                c.setOnClickListener {
                                    finishSession()
                                }
                            }
                        }

                        delay(600)
                        binding.h.fadeIn(200)
                        delay(600)
                        binding.b.fadeIn(200)
                    }
                }
            } else finishSession()
        }
    }

    override fun onDestroyView() {
        // Cancelling before super stops pending update coroutines before the view is torn down.
        viewJob.cancel()
        super.onDestroyView()
    }
}
