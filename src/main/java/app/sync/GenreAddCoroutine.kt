/*
 * Adds a genre with this name through UserDataTransaction mode 0.
 */
package app.sync

import io.realm.Realm

suspend fun addGenre(name: String) {
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction(UserDataTransaction(name, realm, 0))
    }
}
