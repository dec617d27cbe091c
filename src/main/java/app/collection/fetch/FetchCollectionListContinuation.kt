/*
 * Keeps the locals and resume point of a suspended fetchCollections call on the use case. When
 * resumed, it stores the outcome, marks label, and re-enters fetchCollections with null for both
 * leading arguments and itself as the continuation.
 */
package app.collection.fetch

import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.usecase.FetchCollectionListUseCase
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of the collection list fetch between resumptions.
class FetchCollectionListContinuation(
    val useCase: FetchCollectionListUseCase,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var names: CollectionData.Names? = null
    var key: String? = null
    var items: List<*>? = null
    var collections: List<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // getOrThrow rethrows a failed result here, so a failure surfaces in this call instead of
        // being stored in result.
        this.result = result.getOrThrow()
        // Sets only the sign bit of label; the lower bits, which hold the resume point, are left
        // as they were.
        this.label = this.label or Int.MIN_VALUE
        return useCase.fetchCollections(null, null, this)
    }
}
