/*
 * Marks a goal as finished inside a Realm write. It sets the progress, resets syncDate, clears the
 * active and failed flags, picks the finish date, and saves the goal.
 */
package app.sync

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.saveToRealm
import io.realm.Realm

class GoalProgressTransaction(
        private val goal: GoalModel?,
        private val realm: Realm,
        private val progress: Int,
        private val time: Long
) : Realm.Transaction {

    override fun execute(localRealm: Realm) {
        goal?.apply {
            this.progress = this@GoalProgressTransaction.progress
            // The finish date is the earlier of time and a positive endDate. A null or
            // non-positive endDate falls back to time. For example, endDate 500 with time 800
            // gives 500.
            finishDate = if (endDate != null) {
                minOf(time, endDate!!.takeIf { it > 0L } ?: time)
            } else time
            syncDate = 0
            isActive = false
            isFailed = false
        }
        // The save goes through the realm given to the constructor, not localRealm. A null goal is
        // still passed to it.
        realm.saveToRealm(goal)
    }

}
