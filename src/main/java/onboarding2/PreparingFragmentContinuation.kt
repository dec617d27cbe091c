// ContinuationImpl and Result.value are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package onboarding2

import android.animation.ValueAnimator
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingPreparingFragment
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.CompletableDeferred

/**
 * Holds the state of one suspended animatePreparing call. The deferred and animator fields keep
 * their values across suspension points.
 */
class PreparingFragmentContinuation(
    @JvmField val fragment: OnboardingPreparingFragment,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    @JvmField
    var deferred: CompletableDeferred<*>? = null

    @JvmField
    var animator: ValueAnimator? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keep the raw resumed value and mark the call as a resumption.
        this.result = result.value
        // The sign bit tells animatePreparing that this is a resumption, so it continues from the
        // stored label rather than starting a new call.
        label = label or Int.MIN_VALUE
        return OnboardingPreparingFragment.animatePreparing(fragment, this)
    }
}
