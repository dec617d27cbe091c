/*
 * Reacts to a recommended book being picked during onboarding, in two stages chosen by action.
 * Action 0 opens an add-book dialog whose callback is a second handler with action 1. Any other
 * action records the book as chosen: it gives the book a local id if needed, reports the selection
 * once, stores the book in the user choices and drops it from the visible list.
 */
package onboarding2

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingUserChoices
import com.velrefen.draletra.ui.onboarding_v2.presentation.DispatchFunction1
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingRecommendedBooksFragment
import kotlinx.coroutines.flow.update
import java.util.UUID

class RecommendedBooksHandler(private val fragment: OnboardingRecommendedBooksFragment, private val action: Int) :
    (BookModel) -> Unit {
    override fun invoke(book: BookModel) {
        when (action) {
            0 -> {
                val childFragmentManager = fragment.childFragmentManager
                val bookDialog = AddBookDialogFragment.newInstance(book)
                bookDialog.callback = RecommendedBooksHandler(fragment, 1)
                childFragmentManager.showDialog(bookDialog)
            }
            else -> {
                val viewModel = fragment.viewModel
                val bookId = book.localId
                // A null or blank id is replaced by a random UUID, and the passed book object is
                // changed in place.
                if (bookId.isNullOrBlank()) {
                    book.localId = UUID.randomUUID().toString()
                }
                val selectedId = book.localId
                // localId is a mutable property, so it is read again and null-checked rather than
                // assumed to be set.
                if (selectedId != null) {
                    val tracker = viewModel.analyticsTracker
                    // Each book is reported only once while tracking is active.
                    if (!tracker.completed && tracker.selectedBookIds.add(selectedId)) {
                        tracker.track(
                            "onboarding_book_selected",
                            tracker.screenParams(OnboardingScreen.RECOMMENDED_BOOKS) + ("book_id" to selectedId)
                        )
                    }
                }
                viewModel.updateChoices { DispatchFunction1(book, 0)(it) as OnboardingUserChoices }
                // Every book that isSameBook matches is removed, so duplicates of the chosen book
                // leave the list too.
                viewModel.booksState.update { list ->
                    list.filterNot { OnboardingV2ViewModel.isSameBook(it, book) }
                }
            }
        }
    }
}
