/*
 * Collects the library view model's events under the view lifecycle and passes each one to
 * PreferencesFlowCollector in mode 1, which expects Boolean success flags.
 */
package userpreferences

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesFragment

class LibraryViewStateCollector(val fragment: UserPreferencesFragment) {
    suspend operator fun invoke() {
         // Events that arrive while the view is stopped are not handled until collection resumes.
         fragment.libraryViewModel.viewEvents.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        )
             .collect(PreferencesFlowCollector(fragment,1))
    }

}
