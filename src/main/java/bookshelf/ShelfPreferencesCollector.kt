/*
 * Reacts to each stored preferences value only when its selected collection differs from the view
 * model's. It then clears session state tied to the old selection and resets the UI state to
 * loading with no rows.
 */
package bookshelf

import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfPreferences
import com.velrefen.draletra.bookshelf.presentation.BookshelfViewModel
import kotlinx.coroutines.flow.update

/**
 * Resets selection-bound UI and session state when the selected collection changes.
 */
@JvmInline
value class ShelfPreferencesCollector(private val viewModel: BookshelfViewModel) :
  kotlinx.coroutines.flow.FlowCollector<ShelfPreferences> {
  override suspend fun emit(value: ShelfPreferences) {
    viewModel.run {
      val previous = selectedCollection.value
      val next = value.selectedCollection
      if (previous != next) {
        if (previous != null) {
          // The loaded row count goes back to 10 and is saved. This happens only when leaving an
          // existing selection, not on the first assignment from null.
          10.also { loadedRowCount.value = it; savedStateHandle["loadedRows"] = it }
        }
        selectedCollection.value = next
        lastReady = null
        editSession.value = null
        sessionJob?.cancel()
        lastInput = null

        uiState.update { current ->
          current.copy(
            collection = next,
            loading = true,
            appearance = LibraryShelfAppearance(),
            rows = emptyList(),
            failure = null,
          )
        }
      }
    }
  }
}
