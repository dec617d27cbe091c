/*
 * Continuation that keeps the locals of a suspended hasNewerTemplate call in its fields. On resume
 * it stores the result, sets the sign bit of label and calls TemplateLogic.hasNewerTemplate again,
 * passing null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.dornetia.sdk.models.paywall.Paywall
import com.dornetia.sdk.paywall.view.webview.templating.models.ProductTemplate
import kotlinx.serialization.json.Json
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TemplateLoadContinuation(
    @JvmField val logic: TemplateLogic,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    @JvmField var json: Json? = null
    @JvmField var paywall: Paywall? = null
    @JvmField var callback: Function1<*, *>? = null
    @JvmField var productTemplate: ProductTemplate? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE keeps the low bits, so label 1 becomes 0x80000001.
        this.label = this.label or Int.MIN_VALUE
        return logic.hasNewerTemplate(null, null, null, null, null, this)
    }
}
