/*
 * Continuation for OkioWriteScope.b: it saves the resumed result and re-enters b with itself.
 */
package okio

import androidx.datastore.core.okio.OkioWriteScope
import kotlin.Unit
import kotlin.coroutines.jvm.internal.ContinuationImpl

class WriteContinuation(
    @JvmField val scope: OkioWriteScope,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var label = 0
    var result: Result<Any?>? = null

    override fun invokeSuspend(result: Result<Any?>): Any {
        this.result = result
        // Setting the sign bit of label marks the call to b as a resumption.
        label = label or Int.MIN_VALUE
        return scope.b(null, this)
    }
}
