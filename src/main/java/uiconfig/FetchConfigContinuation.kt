/*
 * Resumption frame for the static UiConfigProvider.c. It saves the delivered result, sets the sign
 * bit of label and calls c again with the same provider and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package uiconfig

import com.revenuecat.purchases.common.uiconfig.UiConfigProvider
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchConfigContinuation(
    val provider: UiConfigProvider,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return UiConfigProvider.c(provider, this)
    }
}
