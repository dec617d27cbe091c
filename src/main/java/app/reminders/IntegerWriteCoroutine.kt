/*
 * Runs a BookTransaction built from the given value, which may be null, and the constant 20 as a
 * write transaction on the default Realm, closing the instance afterward.
 */
package app.reminders

import app.transactions.BookTransaction
import io.realm.Realm

class IntegerWriteCoroutine(private val value: Int?) {
    fun write() {
        Realm.getDefaultInstance().use { realmInstance ->
            realmInstance.executeTransaction(
                BookTransaction(
                    value, 20
                )
            )
        }
    }
}
