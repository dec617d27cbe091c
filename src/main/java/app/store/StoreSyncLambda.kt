/*
 * Pulls store data from Parse into local storage, chosen by variant: 0 syncs unlocked costumes,
 * and any other value syncs preferences. Both paths need a logged-in Parse user and accept only
 * cloud records whose ACL grants that user read access. The costume path saves each name through
 * the repository, posts RefreshCostumes, then runs StoreUploadLambda variant 0. The preference
 * path either merges cloud into local preferences or syncs themes from the cloud. Failures go to
 * Crashlytics instead of being thrown.
 */
package app.store

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseException
import com.parse.ParseQuery
import com.parse.ParseUser
import com.velrefen.draletra.detach
import com.velrefen.draletra.events.RefreshCostumes
import com.velrefen.draletra.models.store.StoreBlooCostumeParse
import com.velrefen.draletra.models.store.StorePreferencesParse
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.repositories.store.StoreRepositoryImpl
import io.realm.Realm
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.util.NoSuchElementException

class StoreSyncLambda(
    private val variant: Int,
    private val repository: StoreRepositoryImpl
) {
    suspend operator fun invoke() {
        when (variant) {
            0 -> syncStoreBlooCostumes()
            else -> syncStorePreferences()
        }
    }

    private suspend fun syncStoreBlooCostumes() {
        try {
            val currentUser = ParseUser.getCurrentUser()
            if (currentUser == null) {
                FirebaseCrashlytics.getInstance().log("syncStoreBlooCostumes: skipped, no Parse user logged in")
                return
            }
            // A failed network query becomes an empty set, so nothing is saved but the refresh
            // event and upload still run; records without an ACL drop out and toSet collapses
            // duplicate names, e.g. records (no ACL, locked, readable unlocked) yield one name.
            val costumes = try {
                ParseQuery.getQuery(StoreBlooCostumeParse::class.java)
                    .fromNetwork()
                    .find()
                    .filter { it.acl?.getReadAccess(currentUser) == true }
                    .filter { it.isUnlocked }
                    .mapNotNull { it.getCostumeName() }
                    .toSet()
            } catch (e: Exception) {
                emptySet()
            }

            // Save each unlocked costume locally
            for (costumeName in costumes) {
                // One failing save is logged and skipped so the remaining costumes still sync.
                try {
                    repository.saveCostumeLocally(costumeName)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().log("Failed to sync costume: $costumeName")
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            EventBus.getDefault().post(RefreshCostumes())

            // Switches to the repository's dispatcher and waits for the upload to finish before
            // returning.
            withContext(repository.dispatcher) {
                StoreUploadLambda(0, repository).invoke()
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private suspend fun syncStorePreferences() {
        try {
            val currentUser = ParseUser.getCurrentUser()
            if (currentUser == null) {
                FirebaseCrashlytics.getInstance().log("syncStorePreferences: skipped, no Parse user logged in")
                return
            }
            // Falls back to a new StorePrefsModel when the query result is not a StorePrefsModel.
            val localPrefs = Realm.getDefaultInstance().use { realm ->
                realm.detach(realm.where(StorePrefsModel::class.java).h()) as? StorePrefsModel
            } ?: StorePrefsModel()

            // Once local and cloud data have been combined, only themes are refreshed and no merge
            // happens again.
            if (localPrefs.getWasDataCombined()) {
                repository.syncThemesFromCloud()
                return
            }
            // Parse and no-element errors yield null, which is handled like a missing cloud
            // record; other exceptions reach the outer catch.
            val cloudPrefs = try {
                ParseQuery.getQuery(StorePreferencesParse::class.java)
                    .fromNetwork()
                    .find()
                    .firstOrNull { it.acl?.getReadAccess(currentUser) == true }
            } catch (e: ParseException) {
                null
            } catch (e: NoSuchElementException) {
                null
            }

            if (cloudPrefs != null) {
                if (!localPrefs.getWasDataCombined()) {
                    repository.mergePreferences(cloudPrefs, localPrefs)
                } else {
                    repository.syncThemesFromCloud()
                }
            } else {
                // With no cloud record, the local preferences are marked combined and passed to
                // notifyStoreChanged before themes sync.
                localPrefs.setWasDataCombined(true)
                repository.notifyStoreChanged(localPrefs)
                repository.syncThemesFromCloud()
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
