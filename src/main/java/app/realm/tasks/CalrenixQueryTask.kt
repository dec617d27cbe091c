/*
 * Marks each CalrenixModel whose endDate has passed and whose status isn't ENDED as ended, then
 * returns every CalrenixModel sorted by startDate.
 */
package app.realm.tasks

import com.velrefen.draletra.models.calrenix.CalrenixModel
import io.realm.Realm
import io.realm.Sort
import io.realm.kotlin.where
import java.util.Date

class CalrenixQueryTask {
    fun execute(): List<CalrenixModel> {
        return Realm.getDefaultInstance().use { realm ->

            val query = realm.where<CalrenixModel>()
                .lessThan("endDate", Date().time)
                .notEqualTo("status", "ENDED")
                .findAll()

            if (query.isNotEmpty()) {
                // Every calrenix found is ended and its sync date reset to 0 (MultiListener case 5).
                realm.executeTransaction {
                    for (model in query) {
                        model.status = "ENDED"
                        model.syncDate = 0L
                    }
                }
            }

            // Copying detaches the results so callers can still read them after use closes the
            // Realm, and querying after the transaction picks up the new statuses.
            realm.copyFromRealm(
                realm
                    .where<CalrenixModel>()
                    .sort("startDate", Sort.ASCENDING)
                    .findAll()
            )
        }
    }
}
