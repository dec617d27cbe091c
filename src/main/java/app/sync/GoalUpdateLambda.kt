/*
 * Writes a goal's progress and the current time as its completion in one Realm transaction. After
 * that it runs the goal completion job on the repository's IO dispatcher.
 */
package app.sync

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.repositories.GoalRepository
import io.realm.Realm
import java.util.Date
import kotlinx.coroutines.withContext

class GoalUpdateLambda(
        private val goalRepository: GoalRepository,
        private val goal: GoalModel?,
        private val progress: Int
) {

    suspend operator fun invoke() {
        val now = Date().time
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction(GoalProgressTransaction(goal, realm, progress, now))
        // The Realm is closed before the dispatcher switch, because Realm instances are bound to
        // the thread that opened them.
        realm.close()

        // The job starts only after the write transaction has committed.
        withContext(goalRepository.ioDispatcher) {
            GoalCompletionJob(goalRepository).execute()
        }
    }

}
