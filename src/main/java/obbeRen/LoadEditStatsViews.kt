/*
 * Builds the edit-stats rows through the view model's use case and publishes them as Success on
 * the mutable UI state. Any exception is recorded to Crashlytics and turned into the Error state
 * instead of propagating.
 */
package obbeRen

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.progress.editStats.ObbeRenViewModel
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenUiState

class LoadEditStatsViews(private val viewModel: ObbeRenViewModel) {
    suspend operator fun invoke() {
        val mutStateFlow = viewModel.uiState

        try {
            val views = viewModel.fetchEditStatsViewsUseCase.buildEditStatsViews()
            mutStateFlow.value = ObbeRenUiState.Success(views)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            mutStateFlow.value = ObbeRenUiState.Error
        }
    }
}
