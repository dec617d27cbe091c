/*
 * Checks a bitmap inside a two-argument suspend lambda and reports the outcome only through the
 * shared flagRef. invoke has create build a new instance that keeps the first argument as bitmap
 * and the second as its completion. It then runs that instance's invokeSuspend once and returns
 * Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.draletra.coroutines

import android.graphics.Bitmap
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure

/**
 * Sets [flagRef] to whether the received bitmap is present and has a non-zero size.
 */
@Suppress("ClassName", "UNCHECKED_CAST")
class BitmapValidSuspendLambda(
    val flagRef: Ref.BooleanRef,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var bitmap: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val instance = BitmapValidSuspendLambda(flagRef, completion as Continuation<Any?>)
        instance.bitmap = value
        return instance
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val instance = create(p1 as Bitmap?, p2 as Continuation<*>) as BitmapValidSuspendLambda
        instance.invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The bitmap is read before throwOnFailure, so a failed result throws before flagRef
        // changes.
        val bmp = this.bitmap as Bitmap?
        result.throwOnFailure()
        // Both sides must be positive: a 100×0 bitmap gives false, and so does a null one.
        flagRef.element = if (bmp != null) bmp.width > 0 && bmp.height > 0 else false
        return Unit
    }
}
