/*
 * Keeps the suspended state of SdkSettingsConfigProvider.f: an int argument saved across
 * suspension, the latest result and the label. Each resume stores the result, flags the label and
 * re-enters f with 0 and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sdksettings

import com.revenuecat.purchases.common.sdksettings.SdkSettingsConfigProvider
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProviderCallContinuation(
    val owner: SdkSettingsConfigProvider,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var savedArg: Int = 0
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the state machine it is being resumed
        this.label = this.label or 0x80000000.toInt()
        return owner.f(0, this)
    }
}
