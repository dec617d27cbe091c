/*
 * Writes one ShelfPreferencesEntity through ShelfStateDao_Impl on a given SQLiteConnection, shaped
 * as a two-argument suspend lambda. invoke builds a copy through create, which stores the
 * connection in value, and runs invokeSuspend from label 0. Variant 0 produces a Long from the
 * adapter's result, and any other variant produces Unit. Either adapter may return the suspension
 * marker, and a later resume of the same copy finishes at label 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.shelf.data

import androidx.sqlite.SQLiteConnection
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfStateDao_Impl
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfPreferencesEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class ShelfPreferencesWriteLambda(
    val dao: ShelfStateDao_Impl,
    val preferences: ShelfPreferencesEntity,
    completion: Continuation<Any?>?,
    val variant: Int,
) : SuspendLambda(2, completion), Function2<SQLiteConnection, Continuation<Any?>, Any?> {
    /**
     * Resume point: 0 on the first pass and 1 after the adapter has been called.
     */
    var label = 0
    var value: Any? = null

    override fun create(connection: Any?, completion: Continuation<*>): Continuation<Any?> {
        // Each invocation gets a fresh copy with label 0. Variant 2 or -1 both become 1.
        val lambda = ShelfPreferencesWriteLambda(dao, preferences, completion as Continuation<Any?>, if (variant == 0) 0 else 1)
        lambda.value = connection
        return lambda
    }

    override fun invoke(connection: SQLiteConnection, completion: Continuation<Any?>): Any? =
        (create(connection, completion) as ShelfPreferencesWriteLambda).invokeSuspend(Result.success(Unit))

    // Variant 0 inserts and returns the row id, any other variant upserts
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (variant == 0) {
            val connection = value as SQLiteConnection?
            val suspended = COROUTINE_SUSPENDED
            when (label) {
                0 -> {
                    result.getOrThrow()
                    val adapter = dao.shelfPreferencesInsertAdapter
                    // Releases the stored connection before the possibly suspending call; the
                    // local variable is still used.
                    value = null
                    // Must precede the call: if the adapter suspends, the resume lands in branch 1
                    // and does not repeat the insert.
                    label = 1
                    val output = adapter.e(connection!!, preferences, this)
                    if (output === suspended) return suspended
                    // Converts whatever Number comes back, for example Int 12 becomes 12L.
                    return (output as Number).toLong()
                }
                // Rethrows a failed write, or converts the delivered Number to Long just as the
                // immediate path does.
                1 -> return (result.getOrThrow() as Number).toLong()
                else -> error("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            val connection = value as SQLiteConnection?
            val suspended = COROUTINE_SUSPENDED
            when (label) {
                0 -> {
                    result.getOrThrow()
                    val adapter = dao.shelfPreferencesUpsertAdapter
                    value = null
                    label = 1
                    // Receives the continuation, so it may suspend. The value it completes with is
                    // not returned; the branch ends with Unit.
                    if (adapter.c(connection!!, preferences, this) === suspended) return suspended
                }
                1 -> result.getOrThrow()
                else -> error("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
    }
}
