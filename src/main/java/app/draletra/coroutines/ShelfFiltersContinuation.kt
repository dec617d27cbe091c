/*
 * Resumes ShelfPreferencesRepositoryImpl.saveFilters after it suspends: invokeSuspend stores the
 * raw outcome in result, marks flags, and calls saveFilters again with a null first argument and
 * this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.draletra.coroutines

import com.velrefen.draletra.bookshelf.data.repository.ShelfPreferencesRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate", "SpellCheckingInspection")
class ShelfFiltersContinuation(
    val repositoryImpl: ShelfPreferencesRepositoryImpl,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var result: Any? = null

    var flags = 0

    var filters: ShelfFilters? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The or keeps any bits already set and adds the sign bit, so flags of 0 becomes
        // Int.MIN_VALUE, that is -2147483648.
        this.flags = this.flags or Int.MIN_VALUE

        return repositoryImpl.saveFilters(null, this)
    }
}
