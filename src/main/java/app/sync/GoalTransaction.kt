/*
 * Applies one goal change as a Realm transaction, with kind choosing between delete,
 * informed-save, and replace. Each query and write uses the realm passed to the constructor, not
 * the execute parameter.
 */
package app.sync

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.saveToRealm
import io.realm.Realm

class GoalTransaction(
    private val kind: Int,
    private val goal: GoalModel,
    private val realm: Realm
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        // 0: delete the goal, 1: mark it informed and save it,
        // else: deactivate goals of the same type and store this one
        when (kind) {
            0 -> {
                val existingGoals = this.realm.where(GoalModel::class.java)
                existingGoals.equalTo("localId", goal.localId)
                // Every row sharing this localId is removed, not just the first.
                existingGoals.findAll().deleteAllFromRealm()
            }
            1 -> {
                goal.didInform = true
                goal.syncDate = 0
                this.realm.saveToRealm(goal)
            }
            else -> {
                val previousGoals = this.realm.where(GoalModel::class.java)
                previousGoals.equalTo("goalType", goal.goalType)
                val results = previousGoals.findAll()
                // Every stored goal of this type is deactivated, including a stored row with this
                // goal's id. The copy of goal on the next line then overwrites that row with
                // goal's own isActive.
                results.forEach { it.isActive = false }
                this.realm.copyToRealmOrUpdate(results)
                this.realm.copyToRealmOrUpdate(goal)
            }
        }
    }
}
