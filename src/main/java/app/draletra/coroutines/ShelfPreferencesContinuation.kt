/*
 * Resumes ShelfPreferencesRepositoryImpl.loadPreferences after it suspends: the raw outcome goes
 * into result, flags gains its top bit, and loadPreferences is called again with this object as
 * its only argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.draletra.coroutines

import com.velrefen.draletra.bookshelf.data.repository.ShelfPreferencesRepositoryImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST", "ClassName", "SpellCheckingInspection")
class ShelfPreferencesContinuation(
    val repo: ShelfPreferencesRepositoryImpl,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var result: Any? = null
    var flags = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the bit again changes nothing, so repeated resumes leave flags at the same
        // value.
        this.flags = this.flags or Int.MIN_VALUE

        return repo.loadPreferences(this)
    }
}
