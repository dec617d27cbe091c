/*
 * On each call, reads an IdentityManager from a shared reference cell and returns the result of
 * its i() call.
 */
package app.core

import com.revenuecat.purchases.identity.IdentityManager

import kotlin.jvm.internal.Ref

class IdentityManagerLambda(private val identityManagerRef: Ref.ObjectRef<IdentityManager>) :
    Function0<Any?> {
    override fun invoke(): Any? {
        val identityManager = identityManagerRef.element
        // The cell can be filled after this lambda is built; if it is still empty at call time,
        // the call throws instead of returning.
        if (identityManager != null) {
            return identityManager.i()
        }
        throw UninitializedPropertyAccessException("identityManager")
    }
}
