/*
 * Runs one keyed read against ShelfStateDao_Impl as a one-argument suspend lambda that delegates
 * to ShelfStateQueries. invoke builds a fresh copy through create and starts invokeSuspend at
 * label 0. Variant 0 calls getPreferences, and any other variant calls countPreferences, both with
 * the stored key. The callee's value is returned unchanged, either at once or, after a suspension,
 * from the result passed on resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.shelf.data

import app.shelf.state.ShelfStateQueries
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfStateDao_Impl
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1

internal class ShelfStateQueryLambda(
    val dao: ShelfStateDao_Impl,
    val key: String,
    completion: Continuation<Any?>?,
    val variant: Int,
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {
    /**
     * 0 before the query call and 1 after it; any other value reaches the error branch.
     */
    var label = 0

    override fun create(completion: Continuation<*>): Continuation<Any?> =
        ShelfStateQueryLambda(dao, key, completion as Continuation<Any?>, if (variant == 0) 0 else 1)

    override fun invoke(completion: Continuation<Any?>): Any? =
        (create(completion) as ShelfStateQueryLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (variant == 0) {
            val suspended = COROUTINE_SUSPENDED
            when (label) {
                0 -> {
                    result.getOrThrow()
                    // Set first, so that if getPreferences suspends, the resume returns its result
                    // instead of querying again.
                    label = 1
                    val output = ShelfStateQueries.getPreferences(dao, key, this)
                    if (output === suspended) return suspended
                    return output
                }
                // Returns the resumed value as is, or rethrows a failure.
                1 -> return result.getOrThrow()
                else -> error("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            val suspended = COROUTINE_SUSPENDED
            when (label) {
                0 -> {
                    result.getOrThrow()
                    label = 1
                    // Same pattern as the other branch: with key "a" this calls
                    // countPreferences(dao, "a", this), and its result passes through uncast.
                    val output = ShelfStateQueries.countPreferences(dao, key, this)
                    if (output === suspended) return suspended
                    return output
                }
                // A resume after countPreferences suspended hands back its delivered value, or
                // rethrows its failure.
                1 -> return result.getOrThrow()
                else -> error("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
