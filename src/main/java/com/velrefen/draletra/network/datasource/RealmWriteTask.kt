/*
 * Opens the default Realm, runs one AccountSyncTransaction for the given account and record ids
 * with mode 1, and closes the Realm afterwards.
 */
package com.velrefen.draletra.network.datasource

import io.realm.Realm
import kotlin.io.use
import sync.AccountSyncTransaction

class RealmWriteTask(
    private val userId: String,
    private val recordIds: List<String>
) {
    fun run() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(
                AccountSyncTransaction(
                    accountId = userId,
                    mode = 1,
                    items = recordIds
                )
            )
        }
    }
}
