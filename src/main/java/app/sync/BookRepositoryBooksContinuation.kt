/*
 * Resumes BookRepository.uploadBooks after a suspension. invokeSuspend stores the incoming outcome
 * in result and sets the sign bit of label. It then calls uploadBooks again, passing null and this
 * object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import com.velrefen.draletra.repositories.BookRepository
import kotlin.coroutines.jvm.internal.ContinuationImpl

class BookRepositoryBooksContinuation(
    val repository: BookRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var books: List<Any?>? = null
    var seenIds: LinkedHashSet<Any?>? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return repository.uploadBooks(null, this)
    }
}
