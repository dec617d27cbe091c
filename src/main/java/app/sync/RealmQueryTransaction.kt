package app.sync

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.EarnedAchiModel
import com.velrefen.draletra.models.GoalModel
import io.realm.Realm
import io.realm.RealmModel

class RealmQueryTransaction(
    private val realm: Realm,
    private val results: ArrayList<RealmModel>,
    private val queryType: Int,
) : Realm.Transaction {

    // The owning repository is passed along but not used.
    constructor(
        results: ArrayList<RealmModel>,
        owner: Any?,
        realm: Realm,
        queryType: Int,
    ) : this(realm, results, queryType)

    /**
     * Queries use the Realm given to the constructor. 0 loads achievements, 2 collections, 1 and 3
     * write results back, and any other type loads goals.
     */
    override fun execute(realm: Realm) {
        when (queryType) {
            // Loads the earned achievements that are not deleted.
            0 -> {
                // copyFromRealm makes detached copies, so results stays readable after the caller
                // closes the Realm.
                this.realm.where(EarnedAchiModel::class.java)
                    .equalTo("isDeleted", false)
                    .limit(Long.MAX_VALUE)
                    .findAll()
                    .let { this.realm.copyFromRealm(it) }
                    .also(results::addAll)
            }
            // Writes the collected objects back.
            1 -> {
                // This upserts by primary key, so results must hold objects of Realm model classes
                // that have one.
                this.realm.copyToRealmOrUpdate(results)
            }
            // Loads the collections that are not deleted.
            2 -> {
                this.realm.where(CollectionModel::class.java)
                    .equalTo("isDeleted", false)
                    .findAll()
                    .let { this.realm.copyFromRealm(it) }
                    .also { results.addAll(it) }
            }
            // Writes the collected objects back.
            3 -> {
                this.realm.copyToRealmOrUpdate(results)
            }
            // Loads the goals that are not deleted.
            else -> {
                this.realm.where(GoalModel::class.java)
                    .equalTo("isDeleted", false)
                    .findAll()
                    .let { this.realm.copyFromRealm(it) }
                    .also { results.addAll(it) }
            }
        }
    }
}
