package app.draletra.lambdas

import com.velrefen.draletra.ui.store.StoreViewModel
import kotlinx.coroutines.CoroutineScope

/** Store view model work launched in its scope; kind 8 unlocks the rate-the-app achievement. */
class ViewModelTask(
    val model: StoreViewModel,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.unlockRateAchievementUseCase.unlock()
    }
}
