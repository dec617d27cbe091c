/*
 * Collects the filters dialog view model's UI state only while this fragment's lifecycle is at
 * least STARTED, and hands each emitted state to a BookFiltersStateCollector bound to the same
 * fragment.
 */
package br

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersDialogFragment
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersDialogViewModel
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersStateCollector

suspend fun BookFiltersDialogFragment.collectBookFilters() {
    viewModel.uiState
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect(BookFiltersStateCollector(this))
}
