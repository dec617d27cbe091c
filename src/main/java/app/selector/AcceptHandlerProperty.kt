/*
 * Exposes acceptHandlerReference of InterestSuspensionsMap as a mutable property reference whose
 * get and set cast the receiver and delegate to static helpers on that class.
 */
package app.selector

import io.ktor.network.selector.InterestSuspensionsMap
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlinx.coroutines.CancellableContinuation

object AcceptHandlerProperty : MutablePropertyReference1Impl(
    InterestSuspensionsMap::class.java,
    "acceptHandlerReference",
    "getAcceptHandlerReference()Lkotlinx/coroutines/CancellableContinuation;",
    0
) {
    @JvmField
    val instance = AcceptHandlerProperty
    final override fun get(receiver: Any?): Any? = InterestSuspensionsMap.a(receiver as InterestSuspensionsMap)

    @Suppress("UNCHECKED_CAST")
    final override fun set(receiver: Any?, value: Any?) {
        // A null value passes the cast, and only the CancellableContinuation type is checked at
        // runtime; a null or mistyped receiver throws.
        InterestSuspensionsMap.e(receiver as InterestSuspensionsMap, value as CancellableContinuation<Unit>?)
    }
}
