/*
 * Runs GoalTransaction in mode 0 for a goal, then closes Realm.
 */
package app.sync

import com.velrefen.draletra.models.GoalModel
import io.realm.Realm

suspend fun addGoal(goal: GoalModel) {
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction(GoalTransaction(0, goal, realm))
    }
}
