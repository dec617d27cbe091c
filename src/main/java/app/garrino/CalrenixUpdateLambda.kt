/*
 * A one-shot coroutine body: create copies calrenixId into a new instance bound to the caller's
 * continuation, and invoke starts it at once. invokeSuspend then does all its work in a single
 * step, without suspending, and returns the transaction's output.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.garrino

import app.dispatch.RealmRefTransaction
import io.realm.Realm
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/**
 * Runs RealmRefTransaction for calrenixId on a fresh default Realm and returns what it left in
 * the ref.
 */
class CalrenixUpdateLambda(
    val calrenixId: Int,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        CalrenixUpdateLambda(calrenixId, completion as Continuation<Any?>)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as Continuation<*>) as CalrenixUpdateLambda)
            .invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The element starts as null, so if the transaction assigns nothing, null is returned.
        val calrenixRef = Ref.ObjectRef<Any?>()
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction(
                RealmRefTransaction(calrenixId, calrenixRef, realm)
            )
        } finally {
            // Closing in finally releases the instance even when the transaction throws; that
            // exception then takes the place of the return value.
            realm.close()
        }
        return calrenixRef.element
    }
}
