/*
 * A suspend function object that turns each value it is invoked with into one side effect picked
 * by switchId: storing a repository setting, enabling an onboarding screen's continue button,
 * reconciling the billing subscription state, calling a Boolean callback, or storing a dialog
 * preference. invoke builds a fresh collector carrying the Boolean to act on and then runs
 * invokeSuspend on it. target and flag are the only state, and invokeSuspend reads nothing else.
 * Because invoke copies instead of assigning, the flag of the original instance never changes
 * between emissions.
 */
package app.dispatch3

import com.velrefen.draletra.setActive
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2AchieveBinding
import com.velrefen.draletra.databinding.FragmentOnboardingV2AgeBinding
import com.velrefen.draletra.databinding.FragmentOnboardingV2BiggestObstacleBinding
import com.velrefen.draletra.databinding.FragmentOnboardingV2MotivationBinding
import com.velrefen.draletra.databinding.FragmentOnboardingV2ReadingChallengesBinding
import com.velrefen.draletra.databinding.FragmentOnboardingV2ReadingFeelingBinding
import com.velrefen.draletra.databinding.FragmentOnboardingV2ReadingLevelBinding
import com.velrefen.draletra.databinding.FragmentOnboardingV2ReadingRelationshipBinding
import com.velrefen.draletra.databinding.FragmentOnboardingV2TrafficSourceBinding
import com.velrefen.draletra.databinding.FragmentOnboardingV2TroublingHabitsBinding
import com.velrefen.draletra.helpers.billingclient.AppBillingClient
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.SetShowDetailedFlowSolnoRenDialogUseCase
import com.velrefen.draletra.ui.mainActivity.usecase.SnowStormStateUseCase
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingAchieveFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingAgeFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingBiggestObstacleFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingMotivationFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingChallengesFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingFeelingFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingLevelFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingRelationshipFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingTrafficSourceFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingTroublingHabitsFragment

// Coroutine body shared by several screens and use cases; switchId picks the action to run.
class OnboardingFlowCollector(
    val target: Any,
    var flag: Boolean,
    val switchId: Int,
) : suspend (Any?) -> Unit {

    /**
     * Starts flag at false. For ids 1..10 each emission replaces it anyway; for any other id a
     * collector built here always acts on false.
     */
    constructor(fragment: BaseBindingFragment<*>, switchId: Int) : this(fragment, false, switchId)

    override suspend fun invoke(value: Any?) {
        // The onboarding screens (1..10) collect the emitted value, the others keep the captured flag
        val block = if (switchId in 1..10) {
            // The value must be a non-null Boolean; anything else makes the cast throw before any
            // action runs.
            OnboardingFlowCollector(target, value as Boolean, switchId)
        } else {
            // Copying here gives the same result as running this instance directly, since target,
            // flag and switchId are carried over unchanged.
            OnboardingFlowCollector(target, flag, switchId)
        }
        block.invokeSuspend()
    }

    /**
     * Each branch casts target to the one type its id expects, so a target and switchId that do
     * not match throw ClassCastException.
     */
    suspend fun invokeSuspend() {
        // Ids 0 to 12 have their own branch; every other id, negatives included, falls to the
        // dialog preference setter in the else branch.
        when (switchId) {
            0 -> {
                (target as SnowStormStateUseCase).userRepository.setSnowEnabled(flag)
            }
            1 -> {
                // Ids 1 to 10 differ only in fragment type and in whether the button field is
                // continueButton or continueBtn. For example, emitting true to a collector with id
                // 4 activates the motivation screen's continueBtn.
                val binding = (target as OnboardingAchieveFragment).binding
                binding.continueButton.setActive(flag)
            }
            2 -> {
                val binding = (target as OnboardingAgeFragment).binding
                binding.continueButton.setActive(flag)
            }
            3 -> {
                val binding = (target as OnboardingBiggestObstacleFragment).binding
                binding.continueButton.setActive(flag)
            }
            4 -> {
                val binding = (target as OnboardingMotivationFragment).binding
                binding.continueBtn.setActive(flag)
            }
            5 -> {
                val binding = (target as OnboardingReadingChallengesFragment).binding
                binding.continueBtn.setActive(flag)
            }
            6 -> {
                val binding = (target as OnboardingReadingFeelingFragment).binding
                binding.continueButton.setActive(flag)
            }
            7 -> {
                val binding = (target as OnboardingReadingLevelFragment).binding
                binding.continueButton.setActive(flag)
            }
            8 -> {
                val binding = (target as OnboardingReadingRelationshipFragment).binding
                binding.continueButton.setActive(flag)
            }
            9 -> {
                val binding = (target as OnboardingTrafficSourceFragment).binding
                binding.continueBtn.setActive(flag)
            }
            10 -> {
                val binding = (target as OnboardingTroublingHabitsFragment).binding
                binding.continueBtn.setActive(flag)
            }
            11 -> {
                with(target as AppBillingClient) {
                    val subscriptionManager = subscriptionManager
                    // Without an active pro entitlement, a true flag forces Free. A false flag
                    // only moves Unknown to Free, so a state already settled as Free or Active is
                    // left alone.
                    if (!hasActiveProInRealm()) {
                        val isEmpty = flag
                        val freeState = SubscriptionState.Free
                        if (isEmpty) {
                            subscriptionManager.state.value = freeState
                        } else {
                            subscriptionManager.state.compareAndSet(SubscriptionState.Unknown, freeState)
                        }
                    } else if (!subscriptionManager.isActive()) {
                        subscriptionManager.state.value = SubscriptionState.Active()
                    }
                }
            }
            12 -> {
                // Generic parameter types are erased, so the cast checks only that target is a
                // one-argument function; a wrong parameter type shows up only when the callback
                // runs.
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Boolean) -> Unit
                callback(flag)
            }
            else -> {
                (target as SetShowDetailedFlowSolnoRenDialogUseCase).userRepository.setShowDetailedFlowSolnoRenDialog2(flag)
            }
        }
    }
}
