/*
 * Saves the given list of Realm objects in a single transaction on the default Realm, and closes
 * the instance afterwards.
 */
package app.sync

import io.realm.Realm

class ListSaveTask(private val list: ArrayList<Any>) {
    suspend fun save() {
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction(RealmQueryTransaction(realm, list as ArrayList<io.realm.RealmModel>, 1))
        } finally {
            realm.close()
        }
    }
}
