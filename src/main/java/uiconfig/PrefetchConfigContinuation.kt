/*
 * Resumption frame for provider.d. It stores the delivered result, sets the sign bit of label and
 * calls d again on the same provider with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package uiconfig

import com.revenuecat.purchases.common.uiconfig.UiConfigProvider
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PrefetchConfigContinuation(
    val provider: UiConfigProvider,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return provider.d(this)
    }
}
