package app.progress

import io.realm.Realm
import app.sync.ObbeRenTransaction

/** Writes the given sessions in a transaction on the default Realm. */
public class SaveSessionsLambda(private val sessions: List<Any>) {

    public suspend operator fun invoke() {
        // use closes the Realm instance even when the transaction throws.
        Realm.getDefaultInstance().use { r ->
            r.executeTransaction(ObbeRenTransaction(r, sessions, 2))
        }
    }
}
