/*
 * Runs GoalTransaction with mode 0 on the goal in the default Realm, then runs GoalProgressTask
 * for the same goal after the Realm is closed.
 */
package app.sync

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.repositories.GoalRepository
import io.realm.Realm
import kotlinx.coroutines.coroutineScope

class GoalSyncAction(
    private val goal: GoalModel,
    private val repository: GoalRepository,
) {

    suspend operator fun invoke() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(GoalTransaction(0, goal, realm))
        }
        // coroutineScope returns only when its block completes, so invoke does not finish before
        // the task does.
        coroutineScope { GoalProgressTask(repository, goal)() }
    }
}
