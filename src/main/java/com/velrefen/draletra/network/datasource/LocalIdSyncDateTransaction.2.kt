/*
 * Runs as a Realm transaction that builds a query on the given model class and sets syncDate on
 * each result it gets back.
 */
package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.models.EarnedAchiModel
import io.realm.Realm
import io.realm.RealmObject

class LocalIdSyncDateTransaction(
    private val modelClazz: Class<out RealmObject>,
    private val id: String,
    private val syncDate: Long
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val find = realm.where(modelClazz)
        find.f("localId", id)
        val results = find.g()
        // The cast needs modelClazz to be EarnedAchiModel or a subtype; any other result type
        // throws and aborts the transaction.
        results.forEach { (it as EarnedAchiModel).syncDate = syncDate }
    }
}
