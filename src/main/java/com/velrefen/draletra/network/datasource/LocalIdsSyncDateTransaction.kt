/*
 * Runs as a Realm transaction that gives every record of the given class whose localId is in ids
 * the same syncDate; uploadLocalBatch runs it for the ids it has uploaded.
 */
package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.models.EarnedAchiModel
import io.realm.Realm
import io.realm.RealmObject

class LocalIdsSyncDateTransaction(
    private val modelClazz: Class<out RealmObject>,
    private val ids: List<String>,
    private val syncDate: Long
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val find = realm.where(modelClazz)
        find.`in`("localId", ids.toTypedArray())
        val results = find.findAll()
        // The cast needs modelClazz to be EarnedAchiModel or a subtype.
        results.forEach { (it as EarnedAchiModel).syncDate = syncDate }
    }
}
