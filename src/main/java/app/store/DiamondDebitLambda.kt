/*
 * Debits diamonds for an item inside one Realm write transaction and returns the outcome.
 * RealmDiamondDebitTransaction writes its verdict and an already-debited flag into the holders
 * created here, and run reads them once the Realm is closed.
 */
package app.store

import com.velrefen.draletra.events.RefreshDiamonds
import com.velrefen.draletra.repositories.store.DiamondDebitResult
import com.velrefen.draletra.repositories.store.StoreRepositoryImpl
import app.realm.RealmDiamondDebitTransaction
import io.realm.Realm
import kotlin.io.use
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

internal class DiamondDebitLambda(
    private val itemKey: String,
    private val amount: Int,
    private val reference: String,
    private val repository: StoreRepositoryImpl,
) {
    suspend fun run(): DiamondDebitResult {
        require(itemKey.isNotBlank() && amount > 0 && reference.isNotBlank())
        val alreadyDebited = Ref.BooleanRef()
        val result = Ref.ObjectRef<DiamondDebitResult>()
        // This stays INSUFFICIENT_DIAMONDS unless the transaction overwrites it.
        result.element = DiamondDebitResult.INSUFFICIENT_DIAMONDS
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(RealmDiamondDebitTransaction(amount, itemKey, result, reference, alreadyDebited))
        }
        val debitResult = result.element
        // Only CHARGED triggers the follow-up. An exception from posting or syncing escapes run
        // even though the debit is already committed.
        if (debitResult == DiamondDebitResult.CHARGED) {
            EventBus.getDefault().post(RefreshDiamonds())
            if (alreadyDebited.element) {
                repository.syncThemesFromCloud()
            }
        }
        return debitResult
    }
}
