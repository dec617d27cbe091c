/*
 * Inserts a list of entries through one of two insert adapters of ShelfArrangementDao_Impl on a
 * supplied SQLiteConnection, as a two-argument suspend lambda. invoke makes a copy through create
 * with the connection stored in value, then runs invokeSuspend once from label 0. Both adapter
 * calls take only the connection and the list and return without suspending. A normal run
 * therefore returns Unit in the same call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.shelf.data

import androidx.sqlite.SQLiteConnection
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfArrangementDao_Impl
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class ShelfEntryListInsertLambda(
    val dao: ShelfArrangementDao_Impl,
    val entries: List<Any>,
    completion: Continuation<Any?>?,
    val variant: Int,
) : SuspendLambda(2, completion), Function2<SQLiteConnection, Continuation<Any?>, Any?> {
    /**
     * 0 before the insert and 1 once it has been issued; other values reach the error branch.
     */
    var label = 0
    var value: Any? = null

    override fun create(connection: Any?, completion: Continuation<*>): Continuation<Any?> {
        // Passes the same entries list to the copy and maps any non-zero variant to 1.
        val lambda = ShelfEntryListInsertLambda(dao, entries, completion as Continuation<Any?>, if (variant == 0) 0 else 1)
        lambda.value = connection
        return lambda
    }

    override fun invoke(connection: SQLiteConnection, completion: Continuation<Any?>): Any? =
        (create(connection, completion) as ShelfEntryListInsertLambda).invokeSuspend(Result.success(Unit))

    // The variant selects which insert adapter receives the entries
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (variant == 0) {
            val connection = value as SQLiteConnection?
            val suspended = COROUTINE_SUSPENDED
            when (label) {
                0 -> {
                    result.getOrThrow()
                    val adapter = dao.shelfGroupInsertAdapter
                    // The connection is read into a local first, because this line clears the
                    // field that holds it.
                    value = null
                    // Set ahead of the call so that a resume of this object skips the insert and
                    // only checks the result.
                    label = 1
                    adapter.c(connection!!, entries)
                    // Unit is never the suspension marker, so this branch always continues to
                    // return Unit.
                    if (Unit === suspended) return suspended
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
                    // Any variant other than 0 sends the same list to this second adapter instead.
                    val adapter = dao.shelfItemInsertAdapter
                    value = null
                    label = 1
                    adapter.c(connection!!, entries)
                    if (Unit === suspended) return suspended
                }
                // Rethrows a failure delivered on resume; a success value is ignored.
                1 -> result.getOrThrow()
                else -> error("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
    }
}
