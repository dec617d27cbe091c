package app.sync

import io.realm.Realm

class ListSaveTask(private val list: ArrayList<Any>) {
    suspend fun save() {
        val realm = Realm.O()
        try {
            // The realm is closed in finally even when this call throws.
            realm.N(RealmQueryTransaction(realm, list, 1))
        } finally {
            realm.close()
        }
    }
}
