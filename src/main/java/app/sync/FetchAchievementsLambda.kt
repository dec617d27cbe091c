/*
 * Returns the earned achievements that are not flagged deleted, read from the default Realm as
 * detached copies.
 */
package app.sync

import com.velrefen.draletra.repositories.AchievementsRepository
import io.realm.Realm
import io.realm.RealmModel

class FetchAchievementsLambda(
    private val repository: AchievementsRepository,
) {

    suspend operator fun invoke(): ArrayList<RealmModel> {
        val results = arrayListOf<RealmModel>()
        // Query type 0 fills results inside the transaction, and because they are copies they stay
        // readable after use closes the Realm.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(RealmQueryTransaction(
                results,
                repository,
                realm,
                0
            ))
        }
        return results
    }
}
