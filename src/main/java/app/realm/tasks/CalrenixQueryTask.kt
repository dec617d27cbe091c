package app.realm.tasks

import app.adapters.MultiListener
import com.velrefen.draletra.models.calrenix.CalrenixModel
import io.realm.Realm
import io.realm.Sort
import io.realm.kotlin.where
import java.util.Date

class CalrenixQueryTask {
    fun execute(): List<CalrenixModel> {
        return Realm.getDefaultInstance().use { realm ->

            val query = realm.where<CalrenixModel>()
                .j(Date().time)
                .k()
                .findAll()

            // Skips opening a write transaction when the first query matched nothing.
            if (query.isNotEmpty()) {
                realm.executeTransaction(MultiListener(query, 5))
            }

            // Copies the results out so they stay readable after use closes the instance.
            realm.copyFromRealm(
                realm
                    .where<CalrenixModel>()
                    .sort("startDate", Sort.ASCENDING)
                    .findAll()
            )
        }
    }
}
