/*
 * Continuation for OkioReadScope.f: it stores the resumed result and re-enters f with itself.
 */
package okio

import androidx.datastore.core.okio.OkioReadScope
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ReadContinuation(
    @JvmField val scope: OkioReadScope,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var label = 0
    var result: Result<Any?>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The top bit of label tells f this is a resumption, not a fresh call.
        label = label or Int.MIN_VALUE
        return OkioReadScope.f(scope, this)
    }
}
