/*
 * Collects the preferences view model's state while the fragment is at least started, and hands
 * each value to UserPreferencesFlowCollector.
 */
package userpreferences

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesFlowCollector
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesFragment

class PreferencesEventCollector(val fragment: UserPreferencesFragment) {

    suspend operator fun invoke() {
         // This collector is tied to the fragment's own lifecycle, unlike the library collectors,
         // which use the view lifecycle.
         fragment.viewModel.state.flowWithLifecycle(
            fragment.lifecycle,
            Lifecycle.State.STARTED
        ).collect(UserPreferencesFlowCollector(fragment))
    }
}
