/*
 * Handles binding-driven events of the add-book dialog, with callbackType choosing one of five
 * behaviours. These are: an ISBN search from the typed text, showing a fetched book's cover,
 * saving the chosen collections, and opening the start or finish date picker. The secondary
 * constructor only swaps the order of the fragment and binding arguments.
 */
package app.addbook.ui

import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.databinding.DialogAddBookBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.addBook.single.SaveSelectedCollectionsLambda
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class AddBookBindingCallback(
    private val binding: DialogAddBookBinding,
    private val target: AddBookDialogFragment,
    private val callbackType: Int
) : (Any?) -> Unit {

    constructor(
        target: AddBookDialogFragment,
        binding: DialogAddBookBinding,
        callbackType: Int
    ) : this(binding, target, callbackType)

    override fun invoke(p1: Any?) {
        when (callbackType) {
            0 -> {
                binding.isbnView.isbnInput.run {
                    target.hideKeyboard(this)
                    target.viewModel.searchIsbn(binding.isbnView.isbnInput.text.toString())
                }
            }
            1 -> {
                val book = p1 as BookModel
                binding.run {
                    loadingIndicator.hide()
                    binding.singleBookImage.loadBookCover(book)
                }
                // Passes imageUrl, falling back to coverUrl only when imageUrl is null; the value
                // is null when both are.
                target.viewModel.onCoverUrlChanged(book.imageUrl ?: book.coverUrl)
            }
            2 -> {
                // For type 2, p1 must be a list of the chosen collections.
                val selectedCollections = p1 as List<CollectionModel>
                // The collections field is cleared at once. The save runs in a coroutine in the
                // view model's scope on its dispatcher, so it does not block the caller and is
                // cancelled along with the view model.
                binding.collectionsInput.setText("")
                target.viewModel.run {
                    viewModelScope.launch(
                        dispatcher,
                        CoroutineStart.DEFAULT,
                        { SaveSelectedCollectionsLambda(this@run, selectedCollections)() },
                    )
                }
            }
            3 -> {
                target.openDatePicker(binding.startDateInput, true)
            }
            else -> {
                target.openDatePicker(binding.finishDateInput, false)
            }
        }
    }
}
