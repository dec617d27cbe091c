/*
 * Resumes BookRepository.awardStreakAchievements after a suspension. invokeSuspend keeps the
 * incoming result and ORs Int.MIN_VALUE into label. It then re-enters awardStreakAchievements with
 * false and this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import com.velrefen.draletra.repositories.BookRepository
import kotlin.coroutines.jvm.internal.ContinuationImpl

class BookRepositoryFetchContinuation(
    val repository: BookRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var isSuspended: Boolean = false
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return repository.awardStreakAchievements(false, this)
    }
}
