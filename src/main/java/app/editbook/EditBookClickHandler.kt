/*
 * Routes edit-dialog actions by caseIndex. Case 0 shows a loaded book's cover and records its URL,
 * cases 1 to 3 and any unknown index open a date picker, and case 4 saves the chosen collections.
 * The secondary constructor only swaps the first two parameters, so callers may pass the fragment
 * first.
 */
package app.editbook

import com.velrefen.draletra.databinding.DialogEditBookBinding
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import com.velrefen.draletra.ui.editBook.SaveCollectionsCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EditBookClickHandler(
    private val binding: DialogEditBookBinding,
    private val fragment: EditBookDialogFragment,
    private val caseIndex: Int
) : Function1<Any?, Unit> {

    constructor(
        fragment: EditBookDialogFragment,
        binding: DialogEditBookBinding,
        caseIndex: Int
    ) : this(binding, fragment, caseIndex)

    override fun invoke(message: Any?) {
        when (caseIndex) {
            0 -> {
                // This is an unchecked cast, so the message must be a BookModel for this case.
                val book = message as BookModel
                binding.bookImage.loadBookCover(book)
                // imageUrl wins when non-null; otherwise coverUrl is passed, and it may also be
                // null.
                fragment.viewModel.onCoverUrlChanged(book.imageUrl ?: book.coverUrl)
            }

            1 -> {
                fragment.showDatePicker(binding.startDateInput, false)
            }

            // Cases 1, 2 and any unlisted index all open the start-date picker; 3 the finish date's.
            2 -> {
                fragment.showDatePicker(binding.startDateInput, false)
            }

            3 -> {
                // The true flag marks the finish-date picker, unlike the false passed for the
                // start date.
                fragment.showDatePicker(binding.endDateInput, true)
            }

            4 -> {
                val selectedCollections = message as List<*>
                // The field is cleared at once, before the background save runs.
                binding.bookCollections.setText("")
                fragment.viewModel.apply {
                    // The save runs in viewModelScope on the view model's ioDispatcher, so it
                    // leaves the main thread and is cancelled with the view model.
                    viewModelScope.launch(
                        ioDispatcher,
                        block = SaveCollectionsCoroutine(this@apply, selectedCollections)
                    )
                }
            }
            else -> {
                fragment.showDatePicker(binding.startDateInput, false)
            }
        }
    }
}
