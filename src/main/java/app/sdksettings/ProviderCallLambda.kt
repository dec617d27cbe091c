/*
 * A two-argument suspend block that calls f or d on an SdkSettingsConfigProvider with a fixed int,
 * chosen by mode, and then completes with Unit. create copies the provider, the argument and the
 * mode into a new instance, and invoke starts that copy with a Unit result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.sdksettings

import com.revenuecat.purchases.common.sdksettings.SdkSettingsConfigProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class ProviderCallLambda(
    val configProvider: SdkSettingsConfigProvider,
    val arg: Int,
    completion: Continuation<Any?>?,
    val mode: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (mode) {
            // Mode 0 stays 0, and every other mode becomes 1, which still selects d in
            // invokeSuspend.
            0 -> ProviderCallLambda(configProvider, arg, completion as Continuation<Any?>, 0)
            else -> ProviderCallLambda(configProvider, arg, completion as Continuation<Any?>, 1)
        } as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as ProviderCallLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // The label is set before the call, so a suspension resumes in the branch that
                // only checks the result. The provider's return value is discarded either way.
                label = 1
                // mode 0 runs provider.f, any other mode runs provider.d
                val progress = if (mode == 0) configProvider.f(arg, this) else configProvider.d(arg, this)
                if (progress === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
