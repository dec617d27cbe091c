/*
 * Opens the default Realm, runs a CallbackRouter built with 11, the registration model and that
 * Realm inside a write transaction, and closes the Realm. create and invoke start a fresh instance
 * per call, and the body finishes without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.garrino

import app.sessions.CallbackRouter
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel
import io.realm.Realm
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class RegisterCalrenixUserLambda(
    val registerModel: CalrenixRegisterUserModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        RegisterCalrenixUserLambda(registerModel, completion as Continuation<Any?>)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as Continuation<*>) as RegisterCalrenixUserLambda)
            .invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction(
                CallbackRouter(11, registerModel, realm)
            )
        } finally {
            realm.close()
        }
        // The coroutine result is the Realm reference itself, which the finally block has already
        // closed by this point.
        return realm
    }
}
