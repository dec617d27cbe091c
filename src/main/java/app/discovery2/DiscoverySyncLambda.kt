/*
 * A one-argument suspend block that runs DiscoveryRemoteDataSource.sync for a fixed key, force
 * flag and timestamp. invoke builds a fresh copy through create and starts it with a Unit result.
 * At label 0 the block builds a SyncSuspendAction from the data source and timestamp and calls
 * sync. At label 1 it returns the value that sync resumed it with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.discovery2

import com.velrefen.draletra.book_discovery.data.remote.DiscoveryRemoteDataSource
import app.draletra.coroutines.SyncSuspendAction
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class DiscoverySyncLambda(
    val dataSource: DiscoveryRemoteDataSource,
    val syncKey: String?,
    val force: Boolean,
    val timestamp: Long,
    completion: Continuation<Any?>?,
) : SuspendLambda(1, completion), Function1<Any?, Any?> {
    var label: Int = 0

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return DiscoverySyncLambda(dataSource, syncKey, force, timestamp, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(completion: Any?): Any? {
        // Each invoke runs a new instance, so one block object can be started many times without
        // sharing a label.
        return (create(completion as Continuation<*>) as DiscoverySyncLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                result.getOrThrow()
                val action = SyncSuspendAction(dataSource, timestamp, null, 4)
                this.label = 1
                val synced = DiscoveryRemoteDataSource.sync(dataSource, syncKey, force, action, this)
                // The label is already 1 here, so a later resume lands in the branch that only
                // unwraps the result.
                if (synced === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return synced
            }
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
