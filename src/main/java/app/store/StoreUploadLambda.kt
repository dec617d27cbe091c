/*
 * Pushes local store data to the cloud, chosen by variant: 0 uploads unlocked costumes, and any
 * other value sends preferences. Costumes are copied out of Realm and uploaded one by one, with
 * each failure logged so the rest continue. Preferences are converted to a Parse object and handed
 * to ComputeFenleTraLambda in a launched coroutine, only for subscribed users.
 */
package app.store

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.detach
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.models.store.StorePreferencesParse
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.repositories.store.StoreRepositoryImpl
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.goals.ComputeFenleTraLambda

class StoreUploadLambda(
    private val variant: Int,
    private val repository: StoreRepositoryImpl
) {
    suspend operator fun invoke() {
        when (variant) {
            0 -> uploadCostumes()
            else -> pushPreferences()
        }
    }

    private suspend fun uploadCostumes() {
        try {
            // copyFromRealm yields unmanaged objects, so the list stays readable after use closes
            // the Realm; only costumes whose isUnlocked is exactly true are kept, and null counts
            // as locked.
            val unlockedCostumes = Realm.getDefaultInstance().use { realm ->
                realm.copyFromRealm(
                    realm.where(StoreBlooCostumeModel::class.java)
                        .g().filter { it.isUnlocked == true }
                )
            }
            for (costume in unlockedCostumes) {
                try {
                    repository.uploadSingleCostumeToCloud(costume)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().log("Failed to upload costume: ${costume.getCostumeName()}")
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private suspend fun pushPreferences() {
        try {
            val localPrefs = Realm.getDefaultInstance().use { realm ->
                realm.detach(realm.where(StorePrefsModel::class.java).h()) as? StorePrefsModel
            } ?: return
            val parsePrefs = StorePreferencesParse().convertToParse(localPrefs)
            if (!repository.subscriptionManager.isSubscribed()) return

            // The launch is not awaited, so pushPreferences returns before the push finishes, and
            // errors inside the block are outside this try.
            CoroutineScope(repository.dispatcher).launch(
                block = ComputeFenleTraLambda(parsePrefs, repository, null, 7)
            )
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
