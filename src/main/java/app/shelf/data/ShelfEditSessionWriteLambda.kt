/*
 * Writes one ShelfEditSessionEntity through ShelfStateDao_Impl on a given SQLiteConnection, as a
 * two-argument suspend lambda started by invoke. create makes a fresh instance that holds the
 * connection in value. invokeSuspend then picks the insert adapter or the update adapter by
 * variant. Neither adapter call receives the continuation, so a normal run completes in one pass
 * and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.shelf.data

import androidx.sqlite.SQLiteConnection
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfStateDao_Impl
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfEditSessionEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class ShelfEditSessionWriteLambda(
    val dao: ShelfStateDao_Impl,
    val session: ShelfEditSessionEntity,
    completion: Continuation<Any?>?,
    val variant: Int,
) : SuspendLambda(2, completion), Function2<SQLiteConnection, Continuation<Any?>, Any?> {
    /**
     * Starts at 0. It moves to 1 just before the adapter call, and only a resume of this object
     * would find it there.
     */
    var label = 0
    var value: Any? = null

    override fun create(connection: Any?, completion: Continuation<*>): Continuation<Any?> {
        // Every invocation works on its own copy, with the variant reduced to 0 or 1.
        val lambda = ShelfEditSessionWriteLambda(dao, session, completion as Continuation<Any?>, if (variant == 0) 0 else 1)
        lambda.value = connection
        return lambda
    }

    override fun invoke(connection: SQLiteConnection, completion: Continuation<Any?>): Any? =
        (create(connection, completion) as ShelfEditSessionWriteLambda).invokeSuspend(Result.success(Unit))

    // Variant 0 inserts the session, any other variant hands it to the update adapter
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (variant == 0) {
            val connection = value as SQLiteConnection?
            val suspended = COROUTINE_SUSPENDED
            when (label) {
                0 -> {
                    result.getOrThrow()
                    val adapter = dao.editSessionInsertAdapter
                    // Drops the stored connection before the write, while the local variable keeps
                    // it for the call below.
                    value = null
                    label = 1
                    // The session passes straight to the adapter without the continuation, so a
                    // failure here propagates out of invokeSuspend at once.
                    adapter.d(connection!!, session)
                    if (Unit === suspended) return suspended
                }
                // Rethrows a failure passed on resume; otherwise execution reaches return Unit.
                1 -> result.getOrThrow()
                else -> error("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        } else {
            val connection = value as SQLiteConnection?
            val suspended = COROUTINE_SUSPENDED
            when (label) {
                0 -> {
                    result.getOrThrow()
                    val adapter = dao.editSessionUpdateAdapter
                    value = null
                    label = 1
                    // Same shape as the insert branch: the call is synchronous, and the following
                    // check against the marker never holds.
                    adapter.c(connection!!, session)
                    if (Unit === suspended) return suspended
                }
                1 -> result.getOrThrow()
                else -> error("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
    }
}
