/*
 * Runs one long-lived collection for the bookshelf view model, picked by kind. Kind 0 feeds stored
 * preferences into ShelfPreferencesCollector. Kind 1 combines library and reading repository flows
 * through ObserveReadingCandidatesLambda. Any other kind reacts to each non-null selected
 * collection. Kinds 0 and 1 report upstream errors as a storage failure.
 */
package bookshelf

import com.velrefen.draletra.bookshelf.presentation.BookshelfViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import actions.CoroutineTaskLambda
import app.bookshelf.async.ObserveReadingCandidatesLambda

/**
 * Background collections of the bookshelf view model; [kind] selects which one runs.
 */
class BookshelfLoader(private val kind: Int, private val viewModel: BookshelfViewModel) {
  suspend fun run() {
    when (kind) {
      0 -> viewModel.actions
        .bookFlowSource
        .repository
        .flow()
        .catch { ShelfErrorHandler(viewModel).invoke(this, it) }
        .collect(ShelfPreferencesCollector(viewModel))
      // The reading flow emits Unit on start, so combine can produce a first value before that
      // repository emits anything.
      1 -> combine(
        viewModel.actions.observeReadingCandidates.libraryRepository.observe(),
        viewModel.actions.observeReadingCandidates.readingRepository.observe().onStart { emit(Unit) },
        ObserveReadingCandidatesLambda(viewModel.actions.observeReadingCandidates),
      )
        .catch { ShelfErrorHandler(viewModel).invoke(this, it) }
        .collect(ShelfUpdateCollector(viewModel))
      else -> viewModel.selectedCollection
        .filterNotNull()
        .collectLatest(CoroutineTaskLambda(viewModel, 22))
    }
  }
}
