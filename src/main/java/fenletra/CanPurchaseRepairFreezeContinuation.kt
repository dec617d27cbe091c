/*
 * Holds the state of a suspended CanPurchaseFenleTraRepairFreezeUseCase.canPurchase call. On
 * resume it stores the result, sets the sign bit of label, and calls canPurchase again with
 * itself. The suppressions allow it to extend the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package fenletra

import com.velrefen.draletra.ui.fenleTra.usecase.CanPurchaseFenleTraRepairFreezeUseCase
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CanPurchaseRepairFreezeContinuation(
    val useCase: CanPurchaseFenleTraRepairFreezeUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0
    var offset: Long = 0L

    override fun invokeSuspend(p0: Result<Any?>): Any? {
        this.result = p0
        // marks the continuation as resumed so the use case picks up its saved state
        this.label = this.label or Integer.MIN_VALUE
        return useCase.canPurchase(0L, this)
    }
}
