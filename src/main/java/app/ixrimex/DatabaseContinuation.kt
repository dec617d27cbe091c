@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ixrimex

import androidx.room3.RoomDatabase
import androidx.room3.RoomDatabaseKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of RoomDatabaseKt.c; resuming re-enters it with this frame
class DatabaseContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * These hold the suspended call's database and operation across the suspension. The caller
     * fills them; this class never sets them.
     */
    @JvmField var database: RoomDatabase? = null
    @JvmField var operation: androidx.room3.d? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sign bit marks the frame as resumed
        label = label or Int.MIN_VALUE
        return RoomDatabaseKt.c(null, null, this)
    }
}
