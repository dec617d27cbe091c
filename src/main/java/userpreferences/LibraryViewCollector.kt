/*
 * Collects the library view model's view state while the fragment's view is at least started, and
 * hands each value to PreferencesFlowCollector in mode 0 to relabel the shelf-view switch.
 */
package userpreferences

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesFragment

class LibraryViewCollector(val fragment: UserPreferencesFragment) {
    suspend operator fun invoke() {
         // flowWithLifecycle pauses collection when the view lifecycle drops below STARTED and
         // resumes it when the view returns.
         fragment.libraryViewModel.viewState.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).collect(PreferencesFlowCollector(fragment,0))
    }
}
