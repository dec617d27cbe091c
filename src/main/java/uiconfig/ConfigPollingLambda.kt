/*
 * Two-argument suspend lambda that calls UiConfigProvider.g with its fixed attempt value and then
 * completes with Unit. The kind field selects one of two branches, but both follow the same steps.
 * create copies provider and attempt, keeping kind 0 and mapping every other kind to 1. invoke
 * starts a fresh copy, and invokeSuspend either makes the call or, when resumed with label 1,
 * checks the delivered result for failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package uiconfig

import com.revenuecat.purchases.common.uiconfig.UiConfigProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

class ConfigPollingLambda(
    val provider: UiConfigProvider,
    val attempt: Int,
    continuation: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * This is 0 before g is called and 1 after. Any other value makes invokeSuspend throw.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        // Any kind other than 0 becomes 1 in the copy, so kind 5 yields a copy with kind 1.
        return when (kind) {
            0 -> ConfigPollingLambda(provider, attempt, continuation, 0)
            else -> ConfigPollingLambda(provider, attempt, continuation, 1)
        }
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? =
        when (kind) {
            // Every invocation creates a new instance, so the label state of this one is never
            // reused.
            0 -> (create(scope, continuation as Continuation<*>) as ConfigPollingLambda).invokeSuspend(Unit)
            else -> (create(scope, continuation as Continuation<*>) as ConfigPollingLambda).invokeSuspend(Unit)
        }

    override fun invokeSuspend(result: Any?): Any? {
        return when (kind) {
            0 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The label moves to 1 before the call, so a later resume goes to the failure
                    // check instead of calling g a second time.
                    label = 1
                    if (provider.g(attempt, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The value returned by g is not used; completion yields Unit whether or not the
                // call suspended.
                Unit
            }
            else -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    label = 1
                    if (provider.g(attempt, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Same outcome as the kind 0 branch: Unit once g has returned or the resumed
                // result has passed the failure check.
                Unit
            }
        }
    }
}
