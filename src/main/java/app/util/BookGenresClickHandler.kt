/*
 * Handles clicks on the genres dialog. Action 0 only closes the dialog. Any other action first
 * posts the currently selected genres to the parent fragment manager under "book_genres_request",
 * then closes the dialog.
 */
package app.util

import android.view.View
import androidx.core.os.bundleOf
import com.velrefen.draletra.ui.addBook.genres.BookGenresDialog
import com.velrefen.draletra.ui.addBook.genres.BookGenresViewModel
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreViewType

class BookGenresClickHandler(
    private val dialog: BookGenresDialog,
    private val action: Int,
) : (View) -> Unit {
    override fun invoke(view: View): Unit {
        when (action) {
            0 -> dialog.dismiss()
            else -> {
                val fm = dialog.parentFragmentManager
                val vm = dialog.viewModel
                val currentState = vm.uiState.value
                // If the state is not Fetched, or its genres are null, the result is an empty
                // list. The listener still receives a result, just with no genres.
                val currentGenres =
                    (currentState as? BookGenresViewModel.GenresUiState.Fetched)
                        ?.takeIf { it.genres != null }
                        ?.genres ?: emptyList()

                // Selected rows of the INPUT view type are left out. The list is copied into an
                // ArrayList so it can be stored in the bundle.
                fm.setFragmentResult("book_genres_request", bundleOf("result_genres" to
                        ArrayList(
                            currentGenres.filter { it.isSelected && it.viewType != BookGenreViewType.INPUT }
                                .map { it.genre }
                        )))
                // The dialog is dismissed only after the result is set, so the result is already
                // posted when it closes.
                dialog.dismiss()
            }
        }
    }
}
