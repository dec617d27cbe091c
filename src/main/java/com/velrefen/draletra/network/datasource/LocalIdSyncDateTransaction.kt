/*
 * Realm write transaction that sets one syncDate on every modelClass record whose localId is in
 * the list. Ids with no record are ignored. In the shown callers it runs only after a successful
 * upload.
 */
package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.models.CollectionModel
import io.realm.Realm
import io.realm.RealmObject

@Suppress("UNCHECKED_CAST")
internal class LocalIdSyncDateTransaction(
    private val modelClass: Class<*>,
    private val localIds: List<String>,
    private val syncDate: Long
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val results = realm.where(modelClass as Class<RealmObject>)
            .`in`("localId", localIds.toTypedArray())
            .findAll()
        for (obj in results) {
            (obj as CollectionModel).syncDate = syncDate
        }
    }
}
