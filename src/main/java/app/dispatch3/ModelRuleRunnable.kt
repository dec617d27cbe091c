package app.dispatch3

import io.realm.Realm
import io.realm.RealmModel

/**
 * Realm work merged into one class (written from its callers); kind 0 stores the model given,
 * through the realm given, inside the transaction that runs it.
 */
class ModelRuleRunnable(
    private val kind: Int,
    private val realm: Realm,
    private val model: RealmModel,
) : Realm.Transaction {
    override fun execute(transactionRealm: Realm) {
        when (kind) {
            else -> realm.copyToRealmOrUpdate(model)
        }
    }
}
