/*
 * Writes a list of shelf arrangement entities through ShelfArrangementDao_Impl on a supplied
 * SQLiteConnection, shaped as a two-argument suspend lambda. invoke clones the lambda through
 * create, which stores the connection in value, and runs invokeSuspend from label 0. The variant
 * picks the adapter. Both branches end with Unit, so no count or id from the write reaches the
 * caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.shelf.data

import androidx.sqlite.SQLiteConnection
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfArrangementDao_Impl
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class ShelfArrangementWriteLambda(
    val dao: ShelfArrangementDao_Impl,
    val entities: ArrayList<Any>,
    completion: Continuation<Any?>?,
    val variant: Int,
) : SuspendLambda(2, completion), Function2<SQLiteConnection, Continuation<Any?>, Any?> {
    /**
     * A label of 0 means the write has not started. A label of 1 means it was issued, and a resume
     * then only checks the result for a failure.
     */
    var label = 0
    var value: Any? = null

    override fun create(connection: Any?, completion: Continuation<*>): Continuation<Any?> {
        // The copy receives the same entities list object, and variant collapses to 0 or 1.
        val lambda = ShelfArrangementWriteLambda(dao, entities, completion as Continuation<Any?>, if (variant == 0) 0 else 1)
        lambda.value = connection
        return lambda
    }

    override fun invoke(connection: SQLiteConnection, completion: Continuation<Any?>): Any? =
        (create(connection, completion) as ShelfArrangementWriteLambda).invokeSuspend(Result.success(Unit))

    // Variant 0 upserts the entities, any other variant inserts them
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (variant == 0) {
            val connection = value as SQLiteConnection?
            val suspended = COROUTINE_SUSPENDED
            when (label) {
                0 -> {
                    result.getOrThrow()
                    val adapter = dao.bookShelfAppearanceUpsertAdapter
                    value = null
                    label = 1
                    // Only this branch hands the continuation to the adapter, so only this branch
                    // can return the suspension marker.
                    if (adapter.b(connection!!, entities, this) === suspended) return suspended
                }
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
                    val adapter = dao.shelfRowInsertAdapter
                    value = null
                    label = 1
                    // This call takes no continuation, so it completes in place and any exception
                    // it throws leaves invokeSuspend directly.
                    adapter.c(connection!!, entities)
                    // Unit is never the suspension marker, so control falls through to return
                    // Unit.
                    if (Unit === suspended) return suspended
                }
                // Rethrows a failure delivered on resume and discards a success value.
                1 -> result.getOrThrow()
                else -> error("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
    }
}
