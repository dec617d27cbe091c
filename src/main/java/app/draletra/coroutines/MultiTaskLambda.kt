package app.draletra.coroutines

import com.velrefen.draletra.ui.store.StoreViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Kind 4: whether a streak freeze can still be bought today; the answer goes to onResult on the main thread. */
class MultiTaskLambda(
    val model: StoreViewModel,
    val todayMillis: Long,
    val onResult: (Any?) -> Unit,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val canPurchase = model.canPurchaseRepairFreezeUseCase.canPurchase(todayMillis)
        withContext(Dispatchers.Main) { onResult(canPurchase) }
    }
}
