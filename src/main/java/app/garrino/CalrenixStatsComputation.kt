/*
 * Opens the default Realm, runs CalrenixStatsTransaction in a write transaction with a shared ref
 * seeded with an empty CalrenixStats, then closes the Realm and returns whatever stats are left in
 * the ref. Each invoke builds a fresh instance through create, so only the two window bounds carry
 * over.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.garrino

import com.velrefen.draletra.models.calrenix.CalrenixStats
import io.realm.Realm
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/**
 * Computes calrenix stats for the inclusive window startTime..endTime on a fresh default Realm.
 */
class CalrenixStatsComputation(
    val startTime: Long,
    val endTime: Long,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        CalrenixStatsComputation(startTime, endTime, completion as Continuation<Any?>)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as Continuation<*>) as CalrenixStatsComputation)
            .invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The ref lets the transaction swap in a new stats object, and this method reads it back
        // only after executeTransaction returns.
        val statsRef = Ref.ObjectRef<CalrenixStats>()
        statsRef.element = CalrenixStats()
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction(
                CalrenixStatsTransaction(realm, statsRef, startTime, endTime)
            )
        } finally {
            // This runs even if the transaction throws, so the instance is released before the
            // exception propagates and no stats are returned.
            realm.close()
        }
        return statsRef.element
    }
}
