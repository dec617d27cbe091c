package calrenix

import com.velrefen.draletra.models.calrenix.CalrenixModel
import io.realm.Realm
import java.util.Date

/**
 * Stores a calrenix locally. Step 0 is the save before any upload (syncDate stays as the caller
 * set it, 0 = not yet synced); step 1 runs after the Parse upload and stamps the sync time.
 */
class CalrenixRealmTransaction(
    private val realm: Realm,
    private val calrenix: CalrenixModel,
    private val step: Int,
) : Realm.Transaction {
    override fun execute(transactionRealm: Realm) {
        if (step == 1) {
            calrenix.syncDate = Date().time
        }
        realm.copyToRealmOrUpdate(calrenix)
    }
}
