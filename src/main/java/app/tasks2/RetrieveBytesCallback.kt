/*
 * Bridges a Block Store retrieve-bytes callback to a waiting coroutine: when invoked, it passes
 * the response's blockstoreDataMap and the held continuation to
 * CancellableContinuationExtensionsKt.a.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tasks2

import com.google.android.gms.auth.blockstore.RetrieveBytesResponse
import com.revenuecat.purchases.common.CancellableContinuationExtensionsKt

import kotlinx.coroutines.CancellableContinuationImpl

class RetrieveBytesCallback(val continuation: CancellableContinuationImpl<*>) :
    Function1<RetrieveBytesResponse, Unit> {
    override operator fun invoke(retrieveBytesResponse: RetrieveBytesResponse) {
        CancellableContinuationExtensionsKt.a(continuation, retrieveBytesResponse.blockstoreDataMap)
    }
}
