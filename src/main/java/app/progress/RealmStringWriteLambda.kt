/*
 * Runs a UserDataTransaction for bookKey on the default Realm, closing the instance afterwards.
 */
package app.progress

import io.realm.Realm
import app.sync.UserDataTransaction

public final class RealmStringWriteLambda(
    private val bookKey: String,
) {
    public suspend operator fun invoke(): Unit = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction(UserDataTransaction(realm, bookKey, 8))
    }
}
