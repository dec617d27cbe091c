/*
 * Continuation frame that, on resumption, stores the incoming Result, flags label and calls
 * DiscoveryRepositoryImpl.clearAll again with false and itself as the continuation.
 */
package book.discovery.repository

import com.velrefen.draletra.book_discovery.data.repository.DiscoveryDomainMapper
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryRepositoryImpl

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RefreshStateContinuation(
    val repository: DiscoveryRepositoryImpl,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var mapper: DiscoveryDomainMapper? = null
    var result: Any? = null
    /**
     * Only the sign bit is set on resumption; the other bits keep their value.
     */
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as a resumption.
        this.label = this.label or Int.MIN_VALUE
        return repository.clearAll(false, this)
    }
}
