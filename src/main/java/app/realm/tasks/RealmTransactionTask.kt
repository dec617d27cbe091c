package app.realm.tasks

import com.velrefen.draletra.models.calrenix.CalrenixModel
import io.realm.Realm

class RealmTransactionTask(private val type: Int) {

    fun execute(): Realm {
        val realm = Realm.getDefaultInstance()
        // Deletes the calrenix whose id is type (ActionAdapter case 3); the instance is closed
        // before returning.
        realm.executeTransaction { it.where(CalrenixModel::class.java).equalTo("id", type).findFirst()?.deleteFromRealm() }
        realm.close()
        return realm
    }

}
