/*
 * Resumes BookRepository.updateSpineFiles. Each invokeSuspend call saves the result it receives
 * and sets label's top bit. It then calls updateSpineFiles again with null and this object as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import com.velrefen.draletra.repositories.BookRepository
import kotlin.coroutines.jvm.internal.ContinuationImpl

class BookRepositoryLoadContinuation(
    val repository: BookRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return repository.updateSpineFiles(null, this)
    }
}
