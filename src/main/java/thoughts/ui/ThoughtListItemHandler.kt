/*
 * Acts as a one-argument callback for the thought list in two modes. Mode 0 copies a displayed
 * ThoughtDisplayModel into a new ThoughtModel and opens an EditThoughtDialog on it, with the
 * dialog's save listener wired to a mode-1 handler. That handler later receives the edited
 * ThoughtModel and has the view model save it on the IO dispatcher.
 */
package thoughts.ui

import androidx.lifecycle.viewModelScope

import app.calrenix.DispatchingCallback

import com.velrefen.draletra.models.book.ThoughtDisplayModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.ui.bookDetails.thoughtList.editThought
import com.velrefen.draletra.ui.bookDetails.thoughtList.EditThoughtDialog
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThoughtListItemHandler(
    private val fragment: ThoughtListFragment,
    // 0: open the edit dialog for a displayed thought, otherwise: save an edited thought
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                // arg must be a ThoughtDisplayModel, because null or any other type makes this
                // cast throw.
                val displayModel = arg as ThoughtDisplayModel
                // Only these five fields are copied, so any other ThoughtModel field keeps its
                // default value in the dialog.
                val thoughtModel = ThoughtModel().apply {
                    this.dateAdded = displayModel.dateAdded
                    this.localId = displayModel.localId
                    this.thought = displayModel.thought
                    this.pageNumber = displayModel.pageNumber
                    this.bookId = displayModel.bookId
                }

                EditThoughtDialog().apply {
                    thought = thoughtModel
                    setSaveListener(ThoughtListItemHandler(fragment, 1))
                    setDeleteListener { DispatchingCallback(10, fragment, this)(it) }
                }.show(fragment.parentFragmentManager, "")
            }
            else -> {
                val thoughtModel = arg as ThoughtModel
                val viewModel = fragment.viewModel
                // The edit runs on Dispatchers.IO in viewModelScope and is not awaited, so it
                // stops if the view model is cleared first.
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.editThought(thoughtModel) }
            }
        }
    }
}
