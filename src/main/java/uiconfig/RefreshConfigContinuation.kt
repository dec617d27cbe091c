/*
 * Resumption frame for provider.g that also keeps an index across suspension. When resumed, it
 * stores the result, sets the sign bit of label and calls g with attempt 0 and itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package uiconfig

import com.revenuecat.purchases.common.uiconfig.UiConfigProvider
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RefreshConfigContinuation(
    val provider: UiConfigProvider,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var index: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return provider.g(0, this)
    }
}
