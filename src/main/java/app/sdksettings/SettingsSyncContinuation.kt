/*
 * Keeps the suspended state of SdkSettingsConfigProvider.d: a saved int and provider reference,
 * the latest result and the label. Each resume stores the result, sets the sign bit and re-enters
 * d with 0 and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sdksettings

import com.revenuecat.purchases.common.sdksettings.SdkSettingsConfigProvider
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SettingsSyncContinuation(
    val owner: SdkSettingsConfigProvider,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var savedArg: Int = 0
    var savedProvider: SdkSettingsConfigProvider? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the state machine it is being resumed
        this.label = this.label or 0x80000000.toInt()
        return owner.d(0, this)
    }
}
