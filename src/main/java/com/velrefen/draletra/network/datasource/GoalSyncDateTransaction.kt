/*
 * Realm transaction that stamps one sync date on each stored goal whose localId is listed.
 */
package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.models.GoalModel
import io.realm.Realm
import io.realm.RealmObject

class GoalSyncDateTransaction(
    private val modelType: Class<out RealmObject>,
    private val localIds: List<String>,
    private val syncDate: Long
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        // Every match is cast to GoalModel, so modelType must name that class.
        realm.where(modelType).`in`("localId", localIds.toTypedArray()).findAll()
            .forEach { (it as GoalModel).syncDate = syncDate }
    }
}
