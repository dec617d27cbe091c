/*
 * Stamps a new sync date onto every stored record of the given class whose localId appears in the
 * list, inside one Realm write transaction.
 */
package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.models.book.DefinitionModel
import io.realm.Realm
import io.realm.RealmObject

class DefinitionSyncDateTransaction(
    private val modelClass: Class<out RealmObject>,
    private val localIds: List<String>,
    private val syncDate: Long
): Realm.Transaction {

    override fun execute(realm: Realm) {
        realm.where(modelClass)
            .`in`(
                "localId",
                localIds.toTypedArray()
            )
            .findAll()
            .forEach {
                (it as DefinitionModel).syncDate = syncDate
            }
    }
}
