/*
 * Turns the checked id of a library-view radio group into a LibraryView value and passes it to the
 * view model of the fragment the listener was built with. Both branches use the same mapping: the
 * carousel and grid ids map directly and any other id, including the -1 RadioGroup reports when
 * its check is cleared, becomes BOOKSHELF.
 */
package br

import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.velrefen.draletra.bookshelf.presentation.LibraryViewViewModel
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersDialogFragment
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersDialogViewModel
import com.velrefen.draletra.ui.onboarding.OnboardingLibraryViewFragment
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesFragment

// kind 0: book filters dialog, anything else: onboarding library view screen (or the preferences screen's choice)
class LibraryViewRadioListener(
    private val kind: Int,
    private val fragment: Fragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, viewId: Int) {
        when(kind) {
            0 -> {
                // A kind of 0 with any other fragment type fails here with a ClassCastException.
                val fragment = fragment as BookFiltersDialogFragment
                val viewModel = fragment.viewModel
                val newView = when (viewId) {
                    com.twodoor.draletra.R.id.libraryCarousel -> LibraryView.CAROUSEL
                    com.twodoor.draletra.R.id.libraryGrid -> LibraryView.GRID
                    else -> LibraryView.BOOKSHELF
                }

                // The update runs in viewModelScope, so clearing the view model cancels it.
                viewModel.selectLibraryView(newView)
            }
            else -> {
                // Prefers the preferences screen's libraryViewModel; any fragment that is not a
                // UserPreferencesFragment must be an OnboardingLibraryViewFragment, or this cast
                // throws.
                val viewModel = (fragment as? UserPreferencesFragment)?.libraryViewModel
                    ?: (fragment as OnboardingLibraryViewFragment).viewModel.value
                val newView = when (viewId) {
                    com.twodoor.draletra.R.id.libraryCarousel -> LibraryView.CAROUSEL
                    com.twodoor.draletra.R.id.libraryGrid -> LibraryView.GRID
                    else -> LibraryView.BOOKSHELF
                }

                // The two branches call differently named methods because they target different
                // view model types.
                viewModel.selectView(newView)
            }
        }
    }
}
