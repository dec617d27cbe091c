/*
 * Runs a block through database.i as a two-step suspend lambda. create makes a fresh instance per
 * call, invoke starts that instance, and invokeSuspend first calls database.i with the block, then
 * returns the value the frame is resumed with. Mode 0 passes true as the first argument, and every
 * other mode passes false. create keeps mode 0 and maps any other mode to 1, which takes the same
 * false branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ixrimex

import androidx.room3.RoomDatabase
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

// Suspend lambda that hands [block] to database.i; mode 0 passes true, any other mode false
class TransactionLambda(
    @JvmField val database: RoomDatabase,
    @JvmField val block: Function2<Any?, Any?, Any?>,
    completion: Continuation<Any?>?,
    @JvmField val mode: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Label 0 means not yet started and 1 means waiting on database.i; any other value is
     * rejected.
     */
    @JvmField var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (mode) {
        0 -> TransactionLambda(database, block, completion as Continuation<Any?>, 0)
        else -> TransactionLambda(database, block, completion as Continuation<Any?>, 1)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The cast checks p1, but create ignores the scope; the fresh instance is started with a
        // successful Unit so that its first step runs.
        val result = p1 as CoroutineScope
        return when (mode) {
            0 -> (create(result, p2 as Continuation<*>) as TransactionLambda).invokeSuspend(Result.success(Unit))
            else -> (create(result, p2 as Continuation<*>) as TransactionLambda).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (mode) {
            0 -> when (label) {
                0 -> {
                    result.throwOnFailure()
                    label = 1
                    // If database.i returns the suspension marker, it is passed up and this frame
                    // later resumes at label 1 with the outcome.
                    return database.i(true, block, this)
                }
                // A failed resumption is rethrown here; a success becomes this lambda's result.
                1 -> return result.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            else -> when (label) {
                0 -> {
                    result.throwOnFailure()
                    label = 1
                    return database.i(false, block, this)
                }
                1 -> return result.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
