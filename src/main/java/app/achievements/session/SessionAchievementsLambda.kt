/*
 * Runs one of three repository actions picked by an integer mode: 0 checks achievements, 1 updates
 * session achievements on the repository's dispatcher, and any other value syncs books with true.
 */
package app.achievements.session

import com.velrefen.draletra.ui.achievements.usecase.CheckSessionAchievementsUseCase
import kotlinx.coroutines.withContext

/** Coroutine body run for [CheckSessionAchievementsUseCase]; [mode] selects which repository work is done. */
internal class SessionAchievementsLambda(
    private val useCase: CheckSessionAchievementsUseCase,
    private val mode: Int,
) {
    suspend operator fun invoke() {
        when (mode) {
            0 -> useCase.achievementsRepository.checkAchievements()
            1 -> {
                val repository = useCase.achievementsRepository
                // Only the session update switches context; the call resumes on the caller's
                // context once it returns.
                withContext(repository.dispatcher) {
                    repository.updateSessionAchievements()
                }
            }
            else -> useCase.bookRepository.syncBooks(true)
        }
    }
}
