package app.garsarex

import io.realm.Realm
import realmlambdas.RealmValueTransaction

// Runs the transaction on the default Realm, which is closed afterwards.
public fun `RealmTransactionTask`(value: String) {
    Realm.getDefaultInstance().use {
        // Any exception propagates to the caller after the Realm is closed.
        it.executeTransaction(RealmValueTransaction(it, value, 4))
    }
}
