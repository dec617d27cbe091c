package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.models.book.QuoteModel
import io.realm.Realm
import io.realm.RealmObject

/**
 * Sets the sync date on every quote with the given local id.
 */
class SetSyncDateTransaction(
    private val modelClass: Class<out RealmObject>,
    private val localId: String,
    private val syncDate: Long
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        realm.where(modelClass)
            .equalTo("localId", localId)
            .findAll()
            .forEach { it as QuoteModel
                // The cast throws ClassCastException unless modelClass yields QuoteModel rows, so
                // only quote classes may be passed.
                it.syncDate = syncDate
            }
    }
}
