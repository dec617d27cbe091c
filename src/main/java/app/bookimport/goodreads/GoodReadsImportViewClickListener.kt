package app.bookimport.goodreads

import android.view.View
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsImportDialog
import kotlinx.coroutines.launch

/**
 * Clicks of GoodReadsImportDialog (written from its callers): type 0 is the import button, which
 * fetches the Goodreads books; any other type closes the dialog.
 */
class GoodReadsImportViewClickListener(private val dialog: GoodReadsImportDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) {
            val viewModel = dialog.viewModel
            viewModel.viewModelScope.launch(viewModel.dispatcher) { viewModel.getGoodreadsBooks() }
        } else {
            dialog.dismiss()
        }
    }
}
