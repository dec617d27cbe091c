/*
 * Downloads Parse objects of one class changed since a timestamp and maps them to Realm objects.
 * It passes them, with every stored row of the entity class, to onResults inside one Realm write
 * transaction. Failures are logged to Crashlytics and rethrown.
 */
package sync

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

internal class DownloadDataTask(
    private val syncManager: CloudSyncManagerImpl,
    private val modelClass: Class<*>,
    private val since: Long,
    private val entityClass: Class<out RealmObject>,
    private val mapper: (ParseObject) -> RealmObject,
    private val onResults: (results: RealmResults<out RealmObject>, mapped: List<RealmObject>) -> Unit
) {
    suspend fun run() {
        try {
            val parseObjects = withContext(Dispatchers.IO) {
                @Suppress("UNCHECKED_CAST")
                syncManager.queryOnIo(modelClass as Class<ParseObject>, since)
            }
            // An empty download returns before any Realm instance is opened, so onResults is never
            // called for it.
            if (parseObjects.isEmpty()) return
            val realm = Realm.getDefaultInstance()
            try {
                val existing = realm.where(entityClass).findAll()
                val mapped = parseObjects.map(mapper)
                // Mapping runs before the transaction starts, and onResults gets live results, so
                // its writes must happen inside this block.
                realm.executeTransaction { onResults(existing, mapped) }
            } finally {
                realm.close()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("downloadData failed for ${entityClass.name}")
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }
}
