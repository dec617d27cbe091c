@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ixrimex

import androidx.room3.RoomConnectionManager
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of RoomConnectionManager.s; resuming re-enters s with this frame
class ConnectionManagerContinuation(
    @JvmField val manager: RoomConnectionManager,
    continuation: ContinuationImpl?,
) : ContinuationImpl(continuation) {
    /**
     * The value this frame was resumed with, stored here so that s can read it when re-entered
     * below.
     */
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sign bit marks the frame as resumed
        label = label or Int.MIN_VALUE
        return manager.s(false, null, this)
    }
}
