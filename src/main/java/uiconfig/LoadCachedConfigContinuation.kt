/*
 * Resumption frame for provider.e. It records the delivered result, sets the sign bit of label and
 * calls e again on the same provider with itself as the continuation, returning that call's value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package uiconfig

import com.revenuecat.purchases.common.uiconfig.UiConfigProvider
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadCachedConfigContinuation(
    val provider: UiConfigProvider,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        val list = UiConfigProvider.d
        return provider.e(this)
    }
}
