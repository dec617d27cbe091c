/*
 * Runs GoalTransaction for a non-null goal in the default Realm and returns that Realm already
 * closed.
 */
package app.sync

import com.velrefen.draletra.models.GoalModel
import io.realm.Realm

class SaveGoalLambda(
    private val goal: GoalModel?,
) {

    suspend operator fun invoke(): Realm? {
        val goal = goal ?: return null
        return Realm.getDefaultInstance().apply {
            try {
                executeTransaction(GoalTransaction(goal, this))
            } catch (e: Throwable) {
                // also is skipped when the transaction throws, so the Realm is closed here before
                // rethrowing.
                close()
                throw e
            }
        }.also(Realm::close)
    }
}
