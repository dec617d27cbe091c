/*
 * Pushes a collection to a CollectionParse object for localId, then marks the local copy saved
 * with the current time and writes it to the default Realm.
 */
package app.sync

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.parse.CollectionParse
import com.velrefen.draletra.network.datasource.syncLocalObject
import io.realm.Realm
import java.util.Date

class UploadCollectionJob(val localId: String, val collection: CollectionModel) {

    suspend fun execute() {
        try {
            // The receiver may be null, and convertToParse runs only when it is not.
            CollectionParse::class.java.syncLocalObject(localId, false) { this?.apply { convertToParse(collection) } }
            val now = Date().time
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    collection.isSaved = true
                    collection.syncDate = now
                    it.copyToRealmOrUpdate(collection)
                }
            }
        } catch (e: Exception) {
            // Failures from either step are logged and recorded, not rethrown; if the upload
            // throws, the local copy is not marked saved.
            FirebaseCrashlytics.getInstance().log("Exception thrown while `uploadParseCollection`")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
