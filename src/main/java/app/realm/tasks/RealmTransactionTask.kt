package app.realm.tasks

import app.dispatch.ActionAdapter
import io.realm.Realm

class RealmTransactionTask(private val type: Int) {

    fun execute(): Realm {
        val realm = Realm.getDefaultInstance()
        // ActionAdapter gets the same instance the transaction runs on, which is closed before
        // returning.
        realm.executeTransaction(ActionAdapter(type, 3, realm))
        realm.close()
        return realm
    }

}
