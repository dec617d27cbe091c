/*
 * Runs GoalSaveTransaction with mode 2 for a goal inside a Realm write transaction.
 */
package app.sync

import com.velrefen.draletra.models.GoalModel
import io.realm.Realm

suspend fun saveGoal(goal: GoalModel) {
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction(GoalSaveTransaction(goal, 2))
    }
}
