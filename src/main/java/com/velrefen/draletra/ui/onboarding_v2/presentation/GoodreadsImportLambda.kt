/*
 * Imports a Goodreads preview through the onboarding view model as a two-argument suspend lambda
 * over a CoroutineScope. invoke uses create to build a fresh instance bound to the caller's
 * continuation, then drives invokeSuspend. The first pass starts the import and either finishes at
 * once or returns COROUTINE_SUSPENDED. A later resume at label 1 rethrows any import failure
 * before completing with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.velrefen.draletra.ui.onboarding_v2.presentation

import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsImportPreview
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class GoodreadsImportLambda(
    @JvmField val model: OnboardingV2ViewModel,
    @JvmField val preview: GoodreadsImportPreview,
    completion: Continuation<*>?,
    @JvmField val kind: Int
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * The resume point is 0 before the import starts and 1 once it has started; any other value is
     * rejected.
     */
    @JvmField var label = 0

    /**
     * The scope argument is ignored, and kind is collapsed when copied: 0 stays 0, and any other
     * value, say 5, becomes 1.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = GoodreadsImportLambda(model, preview, completion, if (kind == 0) 0 else 1)
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = (create(p1, p2) as GoodreadsImportLambda).invokeSuspend(Result.success(Unit))
    public override fun invokeSuspend(result: Result<Any?>): Any? = run {
        if (label == 0) {
            result.getOrThrow()
            label = 1
            // The import runs as a nested coroutine that resumes this one when done.
            val value = suspend { OnboardingV2ViewModel.importGoodreadsPreview(model, preview) }.startCoroutineUninterceptedOrReturn(this)
            if (value == COROUTINE_SUSPENDED) return@run COROUTINE_SUSPENDED
        } else if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        } else {
            result.getOrThrow()
        }
        Unit
    }
}
