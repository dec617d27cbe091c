/*
 * Keeps the onboarding import screen's book lists in step with the fragment's flows while its view
 * is at least started. Seven coroutines collect in parallel, and repeatOnLifecycle cancels them
 * when the view drops below STARTED and relaunches them on return. Shelf books and streamed
 * imported books both go to the main adapter with a loading row and dimmed pending items. The
 * completion event replaces that list with the final one and then continues, while an error event
 * continues without a final list. Auto-scroll uses its own adapter and scroller, fed by the view
 * model and started or stopped by separate fragment flows.
 */
package onboarding2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.ui.onboarding_v2.presentation.ImportedBooksAutoScroller
import com.velrefen.draletra.ui.onboarding_v2.presentation.adapters.OnboardingImportedBooksAdapter
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingGoodreadsImportFragment
import kotlinx.coroutines.launch

/**
 * Collects goodreads import UI state flows and drives the imported-books UI accordingly.
 */
internal suspend fun collectGoodreadsImport(
    fragment: OnboardingGoodreadsImportFragment,
    importedBooksAdapter: OnboardingImportedBooksAdapter,
    importedBooksAutoScrollAdapter: OnboardingImportedBooksAdapter,
    importedBooksAutoScroller: ImportedBooksAutoScroller,
) {
    // repeatOnLifecycle suspends until the view lifecycle is destroyed, so the caller stays
    // suspended here for the whole life of the view.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // 1. Pre-populate the list from the shelf books
        launch {
            fragment.shelfBooksState.collect { books ->
                if (books.isNotEmpty()) {
                    importedBooksAdapter.submitBooks(
                        books = books.map { it.toImportedBookItem() },
                        availableBookTitles = emptySet(),
                        isFinalState = false,
                        showLoadingRow = true,
                        showPendingDimmed = true,
                    )
                }
            }
        }

        // 2. Populate the list as imported books arrive, until the import finishes
        launch {
            fragment.importedBooksState.collect { books ->
                if (fragment.isImportFinished) return@collect
                val items = books.map { it.toImportedBookItem() }
                // Streamed updates mark availability by raw title, while the completion path below
                // uses sanitizedTitle.
                val titles = books.map { it.title }.toSet()
                importedBooksAdapter.submitBooks(
                    books = items,
                    availableBookTitles = titles,
                    isFinalState = false,
                    showLoadingRow = true,
                    showPendingDimmed = true,
                )
            }
        }

        // 3. Import complete — show all results and continue
        launch {
            fragment.importCompleteEvent.collect {
                // Without currentImportData the event is ignored entirely, so neither the final
                // list nor the continue call happens.
                val response = fragment.currentImportData ?: return@collect
                val books = response.importedBooks.map { it.toImportedBookItem() }
                val titles = response.importedBooks.map { it.sanitizedTitle }.toSet()
                importedBooksAdapter.submitBooks(
                    books = books,
                    availableBookTitles = titles,
                    isFinalState = true,
                    showLoadingRow = false,
                    showPendingDimmed = false,
                )
                // Runs only after the final list has been submitted, so that list is already in
                // the adapter when the flow moves on.
                fragment.saveDraletraDraftAndContinue()
            }
        }

        // 4. Import error — attempt continue
        launch {
            fragment.importErrorEvent.collect {
                // An error goes straight to the same continue call without submitting a final
                // list, so the last streamed or shelf list stays as shown.
                fragment.saveDraletraDraftAndContinue()
            }
        }

        // 5. Schedule auto-scroll when triggered
        launch {
            fragment.triggerAutoScroll.collect {
                importedBooksAutoScroller.scheduleAutoScroll()
            }
        }

        // 6. Stop auto-scroll when requested
        launch {
            fragment.stopAutoScroll.collect {
                importedBooksAutoScroller.stop()
            }
        }

        // 7. Feed auto-scroll targets to the auto-scroll adapter and the scroller
        launch {
            // showLoadingRow is not passed here, so the adapter's default applies to the
            // auto-scroll list.
            fragment.viewModel.importedBooks.collect { targets ->
                importedBooksAutoScrollAdapter.submitBooks(
                    books = targets.map { it.toImportedBookItem() },
                    availableBookTitles = emptySet(),
                    isFinalState = true,
                    showPendingDimmed = false,
                )
                // The auto-scroll adapter receives the list before the scroller prepares the same
                // targets.
                importedBooksAutoScroller.prepareTargets(targets)
            }
        }
    }
}
