/*
 * Starts a search when the user submits one of three text fields, reading the query from a view
 * binding and launching a coroutine in the view model's or dialog's scope. For kind 2 the fields
 * are swapped: binding holds the cover list fragment and fragment holds its binding. Only kind 1
 * returns true, consuming the action; kinds 0 and 2 return false, so the field's default handling
 * still runs.
 */
package app.ui.editor

import android.text.Editable
import android.view.KeyEvent
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.databinding.DialogAddDefinitionBinding
import com.velrefen.draletra.databinding.FragmentCoverListBinding
import com.velrefen.draletra.databinding.FragmentSearchBookBinding
import com.velrefen.draletra.ui.bookDetails.definitionList.AddDefinitionDialog
import com.velrefen.draletra.ui.covers.CoverListDialogFragment
import com.velrefen.draletra.ui.covers.CoverListViewModel
import com.velrefen.draletra.ui.covers.CoverListCoroutine
import com.velrefen.draletra.ui.searchBook.SearchBookCoroutine
import com.velrefen.draletra.ui.searchBook.SearchBookFragment
import com.velrefen.draletra.ui.searchBook.SearchBookViewModel
import app.definition.ui.DefinitionSearchCoroutine
import textutils.isEmptyText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Handles the editor action of three search fields, chosen by kind.
class EditorActionHandler(
    val kind: Int,
    val binding: Any?,
    val fragment: Any?,
) : TextView.OnEditorActionListener {

    /**
     * actionId and event are ignored, so any editor action, not only search or done, starts the
     * work.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                val binding = this.binding as FragmentSearchBookBinding
                val searchFragment = this.fragment as SearchBookFragment
                val query: Editable? = binding.etSearchBook.text
                // Kind 0 has no emptiness check, so an empty field still posts Loading and
                // launches a search with "".
                if (query != null) {
                    val searchText = query.toString()
                    val viewModel: SearchBookViewModel = searchFragment.viewModel
                    // Loading is posted before the search is launched; postValue hands it to
                    // observers on the main thread later.
                    viewModel.bookResponse.postValue(SearchBookViewModel.BookResponse.Loading)
                    viewModel.viewModelScope.launch(
                        block = SearchBookCoroutine(viewModel, searchText, null) as suspend CoroutineScope.() -> Unit,
                    )
                }
                // The keyboard is hidden even when the text was null and no search ran.
                searchFragment.hideKeyboard(binding.etSearchBook)
            }

            1 -> {
                val binding = this.binding as DialogAddDefinitionBinding
                val dialog = this.fragment as AddDefinitionDialog
                val word = binding.etSearchDefinition.text.toString()
                if (!word.isEmptyText()) {
                    // Language is read through dialog._binding rather than the captured binding;
                    // the !! throws if the dialog's binding has already been cleared.
                    val dialogBinding = dialog._binding!! as DialogAddDefinitionBinding
                    // A language field that isEmptyText reports as empty falls back to "english".
                    val language = dialogBinding.etLanguage.text.toString().let { lang ->
                        if (lang.isEmptyText()) "english" else lang
                    }
                    dialog.lifecycleScope.launch(
                        block = DefinitionSearchCoroutine(dialog, word, language, null) as suspend CoroutineScope.() -> Unit,
                    )
                    // Unlike kinds 0 and 2, the keyboard is hidden only when a word was entered.
                    dialog.hideKeyboard(binding.etSearchDefinition)
                }
                return true
            }

            else -> {
                val coverFragment = this.binding as CoverListDialogFragment
                val coverBinding = this.fragment as FragmentCoverListBinding
                // initViewModel is a Lazy, so reading value creates the view model on first use.
                val viewModel: CoverListViewModel = coverFragment.initViewModel.value
                // Null text becomes "", which the check below treats as empty, so no search is
                // launched.
                val searchText = coverBinding.searchBook.text?.toString() ?: ""
                if (!searchText.isEmptyText()) {
                    viewModel.viewModelScope.launch(
                        block = CoverListCoroutine(viewModel, searchText, null) as suspend CoroutineScope.() -> Unit,
                    )
                }
                coverFragment.hideKeyboard(coverBinding.searchBook)
            }
        }
        // Reached only by kinds 0 and 2; kind 1 has already returned true.
        return false
    }

}
