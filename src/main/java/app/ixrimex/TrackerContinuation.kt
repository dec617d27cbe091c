@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ixrimex

import androidx.room3.TriggerBasedInvalidationTracker
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of TriggerBasedInvalidationTracker.a; resuming re-enters it with this frame
class TrackerContinuation(
    @JvmField val tracker: TriggerBasedInvalidationTracker,
    continuation: ContinuationImpl?,
) : ContinuationImpl(continuation) {
    /**
     * savedValue is never written in this class. Whatever the suspended call stores there stays on
     * this frame until it is re-entered.
     */
    @JvmField var savedValue: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sign bit marks the frame as resumed
        label = label or Int.MIN_VALUE
        return TriggerBasedInvalidationTracker.a(tracker, null, this)
    }
}
