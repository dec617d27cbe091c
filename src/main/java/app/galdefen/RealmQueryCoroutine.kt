/*
 * Runs one of eight read-only Realm lookups chosen by an integer code and keyed by one string id,
 * and returns the result as Any? for the caller to cast. Each branch opens the default Realm,
 * queries it, and closes it through use before returning.
 */
package app.galdefen

import com.velrefen.draletra.copyFromRealmOrNull
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.store.DiamondDebitModel
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel
import com.velrefen.draletra.ui.ratings.models.RatingModel
import io.realm.Realm
import kotlin.io.use
import java.util.Date

class RealmQueryCoroutine(
    private val queryType: Int,
    private val localId: String?
) {
    /**
     * Codes 0 and 2 return one copied object or null, 1 returns whether any book matches, 3 and 4
     * return copied lists filtered on bookId, 5 and 6 return a single collection or non-deleted
     * goal, and every other code, negatives included, collects debit operationIds.
     */
    suspend fun run(): Any? = when (queryType) {
        // copyFromRealm detaches the result so it stays readable after use closes the Realm; a
        // managed object returned from here would be invalid once the Realm is closed.
        0 -> Realm.getDefaultInstance().use { realm ->
            realm.where(BookModel::class.java)
                .equalTo("localId", localId)
                .findFirst()?.let { realm.copyFromRealm(it) }
        }
        1 -> Realm.getDefaultInstance().use { realm ->
            realm.where(BookModel::class.java).equalTo("localId", localId).count() > 0L
        }
        2 -> Realm.getDefaultInstance().use { realm ->
            realm.where(BookCharacterModel::class.java).equalTo("localId", localId).findFirst()
                ?.let { realm.copyFromRealm(it) }
        }
        3 -> Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(RatingModel::class.java).equalTo("bookId", localId).findAll())
        }
        4 -> Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(BookCharacterModel::class.java).equalTo("bookId", localId).findAll())
        }
        5 -> Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealmOrNull(
                realm.where(CollectionModel::class.java)
                    .equalTo("localId", localId)
                    .findFirst()
            )
        }
        // A null localId is replaced by the current epoch milliseconds as text, so the query still
        // compares against a non-null value.
        6 -> Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealmOrNull(
                realm.where(GoalModel::class.java)
                    .equalTo("localId", localId ?: Date().time.toString())
                    .equalTo("isDeleted", false)
                    .findFirst()
            )
        }
        else -> Realm.getDefaultInstance().use { realm ->
            realm.where(DiamondDebitModel::class.java)
                .equalTo("context", localId)
                .findAll()
                .fold(HashSet<String>()) { acc, curr -> acc.apply { add(curr.operationId) } }
        }
    }
}
