/*
 * Returns the goals that are not flagged deleted, copied out of the default Realm.
 */
package app.sync

import com.velrefen.draletra.repositories.GoalRepository
import io.realm.Realm
import io.realm.RealmModel

class FetchGoalsLambda(
    private val repository: GoalRepository,
) {

    suspend operator fun invoke(): ArrayList<RealmModel> {
        val realm = Realm.getDefaultInstance()
        val results = arrayListOf<RealmModel>()
        // Any type outside 0 to 3 falls to the goal query, so 4 selects it.
        realm.executeTransaction(RealmQueryTransaction(results, repository, realm, 4))
        realm.close()
        return results
    }
}
