package fenletra

import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import io.realm.Realm

/**
 * Kind 0 stores the streak repair/freeze as not yet uploaded; kind 1 marks it uploaded after the
 * Parse save.
 */
class RepairFreezeTransaction(
    val realm: Realm,
    val repairFreeze: FenleTraRepairFreeze,
    val kind: Int,
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        if (kind == 1) repairFreeze.wasUploaded = true
        realm.insertOrUpdate(repairFreeze)
    }
}
