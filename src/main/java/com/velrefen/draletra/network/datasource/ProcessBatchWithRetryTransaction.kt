package com.velrefen.draletra.network.datasource

import io.realm.Realm
import io.realm.RealmObject

/**
 * Re-fetches a batch of objects from Realm by their localIds and passes each
 * live result to [callback].
 */
internal class ProcessBatchWithRetryTransaction(
    private val modelClass: Class<out RealmObject>,
    private val localIds: List<String>,
    private val callback: (RealmObject) -> Unit
) : Realm.Transaction {

    /**
     * The callback runs inside this Realm transaction, so it works on managed objects.
     */
    override fun execute(realm: Realm) {
        val localObjects = realm.where(modelClass)
            .`in`("localId", localIds.toTypedArray())
            .findAll()
        // The callback runs once per result, and not at all when nothing matches.
        for (localObj in localObjects) {
            callback(localObj as RealmObject)
        }
    }
}
