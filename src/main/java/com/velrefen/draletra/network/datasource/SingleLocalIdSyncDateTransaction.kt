/*
 * Realm write transaction that sets syncDate on modelClass records whose localId equals the given
 * id. findAll stamps every duplicate match, and a missing id changes nothing.
 */
package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.models.CollectionModel
import io.realm.Realm
import io.realm.RealmObject

@Suppress("UNCHECKED_CAST")
internal class SingleLocalIdSyncDateTransaction(
    private val modelClass: Class<*>,
    private val localId: String,
    private val syncDate: Long
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val results = realm.where(modelClass as Class<RealmObject>)
            .equalTo("localId", localId)
            .findAll()
        for (obj in results) {
            (obj as CollectionModel).syncDate = syncDate
        }
    }
}
