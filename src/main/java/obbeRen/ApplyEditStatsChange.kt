/*
 * Saves one stat's enabled flag through the view model's use case. Cancellation is rethrown before
 * the general catch, so it is not reported to Crashlytics.
 */
package obbeRen

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.progress.editStats.ObbeRenViewModel
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem
import kotlin.coroutines.cancellation.CancellationException

class ApplyEditStatsChange(
    private val viewModel: ObbeRenViewModel,
    private val item: ObbeRenItem,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        try {
            viewModel.editStatsChangesUseCase.saveStatChanges(item, enabled)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Other failures are recorded and then still rethrown, so the caller sees them too.
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }
}
