/*
 * Collects the settings view model's UI state only while the fragment is at least started. Each
 * emission goes to a `SettingsUiStateCollector` bound to the same fragment.
 */
package app.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.settings.SettingsFragment
import com.velrefen.draletra.ui.settings.SettingsUiStateCollector

class SettingsStateCollector(
    private val fragment: SettingsFragment
) {
    suspend fun collect() {
        // `flowWithLifecycle` stops collecting when the lifecycle drops below STARTED and
        // resubscribes when it returns to STARTED.
        val source = fragment.settingsViewModel.uiState.flowWithLifecycle(
            fragment.lifecycle,
            Lifecycle.State.STARTED
        )
        // Suspends until the flow ends or the calling coroutine is cancelled.
        source.collect(SettingsUiStateCollector(fragment))
    }
}
