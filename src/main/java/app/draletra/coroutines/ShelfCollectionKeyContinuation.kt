/*
 * Resumes ShelfPreferencesRepositoryImpl.loadCollectionKey after it suspends: invokeSuspend keeps
 * the raw outcome in result, marks flags, and re-enters loadCollectionKey with a null first
 * argument and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.draletra.coroutines

import com.velrefen.draletra.bookshelf.data.repository.ShelfPreferencesRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST", "ClassName", "SpellCheckingInspection")
class ShelfCollectionKeyContinuation(
    val repo: ShelfPreferencesRepositoryImpl,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var result: Any? = null

    var flags = 0

    var collectionKey: ShelfCollectionKey? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // value is the raw content of the Result, either a success value or the wrapped failure,
        // so nothing throws here.
        this.result = result.value
        // Only the top bit is set; the other bits of flags are kept.
        this.flags = this.flags or Int.MIN_VALUE

        return repo.loadCollectionKey(null, this)
    }
}
