package com.velrefen.draletra.network.datasource

import io.realm.Realm
import io.realm.RealmObject

/**
 * Re-fetches a single object from Realm by its localId and passes it to
 * [callback].
 */
internal class RetrySingleObjectTransaction(
    private val modelClass: Class<out RealmObject>,
    private val localId: String,
    private val callback: (RealmObject) -> Unit
) : Realm.Transaction {

    /**
     * The callback runs inside this Realm transaction, so it works on managed objects.
     */
    override fun execute(realm: Realm) {
        val localObjects = realm.where(modelClass)
            .equalTo("localId", localId)
            .findAll()
        // The loop allows zero or several callbacks, not always exactly one.
        for (localObj in localObjects) {
            callback(localObj as RealmObject)
        }
    }
}
