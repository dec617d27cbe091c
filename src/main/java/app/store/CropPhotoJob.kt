/*
 * Runs a keyed diamond grant inside one Realm write transaction, then reacts outside it.
 * MultiEventTask reports through two boolean holders whether the write succeeded and whether the
 * key was already owned, and run reads them only after the Realm closes.
 */
package app.store

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.events.RefreshDiamonds
import com.velrefen.draletra.repositories.store.StoreRepositoryImpl
import app.dispatch4.MultiEventTask
import io.realm.Realm
import kotlin.io.use
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

internal class CropPhotoJob(
    private val key: String,
    private val amount: Int,
    private val repository: StoreRepositoryImpl,
) {
    suspend fun run(): Boolean {
        // A blank key or a non-positive amount throws IllegalArgumentException before any Realm is
        // opened.
        require(key.isNotBlank() && amount > 0 && "onboarding-gift".isNotBlank())
        val success = Ref.BooleanRef()
        val alreadyOwned = Ref.BooleanRef()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(MultiEventTask(amount, key, alreadyOwned, success))
        }
        if (success.element) {
            // Failures from the event bus or the cloud sync are logged and swallowed, so a
            // committed write still returns true.
            try {
                EventBus.getDefault().post(RefreshDiamonds())
            } catch (e: Exception) {
                runCatching { FirebaseCrashlytics.getInstance().also { it.recordException(e) } }
            }
            if (alreadyOwned.element) {
                try {
                    repository.syncThemesFromCloud()
                } catch (e: Exception) {
                    runCatching { FirebaseCrashlytics.getInstance().also { it.recordException(e) } }
                }
            }
        }
        return success.element
    }
}
