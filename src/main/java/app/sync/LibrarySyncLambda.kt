/*
 * Starts one of two library sync jobs, chosen by kind. Kind 0 takes the GoalRepository held in the
 * book repository's bookCache and runs GoalCompletionJob on that repository's ioDispatcher. Any
 * other kind runs ParseQueryLambda on the book repository's launchDispatcher.
 */
package app.sync

import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LibrarySyncLambda(
    val repository: BookRepository,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val goalRepository: GoalRepository = repository.bookCache.value
                withContext(goalRepository.ioDispatcher, GoalCompletionJob(goalRepository, null))
            }
            else -> {
                withContext(repository.launchDispatcher, ParseQueryLambda(repository, null))
            }
        }
    }
}
