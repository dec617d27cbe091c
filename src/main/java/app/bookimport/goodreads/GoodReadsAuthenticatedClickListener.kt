package app.bookimport.goodreads

import android.view.View
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsAuthenticatedDialogFragment
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsAuthenticatedCoroutine
import kotlinx.coroutines.launch

/**
 * Click listener for Goodreads-authenticated dialog buttons.
 * Type 0 closes the dialog, any other type starts the view model's coroutine.
 */
class GoodReadsAuthenticatedClickListener(
    val dialog: GoodReadsAuthenticatedDialogFragment,
    val clickType: Int
) : Function1<View, Unit> {
    /**
     * Type 0 only dismisses the dialog. Every other value, not just 1, starts the coroutine.
     */
    override fun invoke(view: View) {
        when (clickType) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                val model = dialog.viewModel
                // Runs on the view model's scope and dispatcher, so the work outlives this click
                // and is cancelled when the view model is cleared.
                model.viewModelScope.launch(model.dispatcher, block = GoodReadsAuthenticatedCoroutine(model, null))
            }
        }
    }
}
