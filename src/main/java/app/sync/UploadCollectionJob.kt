package app.sync

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.parse.CollectionParse
import com.velrefen.draletra.network.datasource.syncLocalObject
import com.velrefen.draletra.ui.onboarding_v2.presentation.DispatchFunction1
import app.dispatch4.SyncDateEvent
import io.realm.Realm
import java.util.Date

class UploadCollectionJob(val localId: String, val collection: CollectionModel) {

    suspend fun execute() {
        // Any Exception is logged to Crashlytics and swallowed, so callers always see normal
        // completion.
        try {
            CollectionParse::class.java.syncLocalObject(localId, false, DispatchFunction1(collection, 18))
            // The sync date is taken only after syncLocalObject returns, so a failed upload leaves
            // the stored date unchanged.
            val now = Date().time
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction(SyncDateEvent(collection, now, 2))
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("Exception thrown while `uploadParseCollection`")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
