/*
 * Runs GoalTransaction in mode 1 for a goal, closes that Realm instance and returns the same
 * instance.
 */
package app.sync

import com.velrefen.draletra.models.GoalModel
import io.realm.Realm

suspend fun deleteGoal(goal: GoalModel) : Realm {
    val realm = Realm.getDefaultInstance()
    realm.executeTransaction(GoalTransaction(1, goal, realm))
    realm.close()
    return realm
}
