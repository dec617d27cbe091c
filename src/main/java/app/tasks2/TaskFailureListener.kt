/*
 * Forwards a Play services task failure to a waiting coroutine by passing the exception and the
 * held continuation to CancellableContinuationExtensionsKt.b.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tasks2

import com.google.android.gms.tasks.OnFailureListener
import com.revenuecat.purchases.common.CancellableContinuationExtensionsKt

import kotlinx.coroutines.CancellableContinuationImpl

class TaskFailureListener(val continuation: CancellableContinuationImpl<*>) : OnFailureListener {
    override fun onFailure(it: Exception) {
        CancellableContinuationExtensionsKt.b(continuation, it)
    }
}
