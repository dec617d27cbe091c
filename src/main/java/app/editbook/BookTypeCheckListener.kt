/*
 * Keeps two pairs of checkboxes in the edit-book dialog mutually exclusive: ebook versus physical
 * format, and pages versus percentage progress. The caseIndex given at construction picks which
 * box an instance serves: 0 is ebook, 1 is pages, 2 is percentage, and any other value is
 * physical. On a user press, it checks its own box and unchecks the partner. It then writes the
 * choice into the fragment's view model book and calls updateButtonState.
 */
package app.editbook

import android.widget.CompoundButton
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogEditBookBinding
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment

class BookTypeCheckListener(
    private val binding: DialogEditBookBinding,
    private val fragment: EditBookDialogFragment,
    private val caseIndex: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (caseIndex == 0) {
            // isPressed is true only for a touch. The programmatic uncheck of the partner below
            // fires the partner's listener, but that listener does nothing, so the two boxes never
            // toggle each other back.
            if (buttonView.isPressed) {
                // Re-checking the tapped box means tapping a box that is already checked leaves it
                // checked rather than clearing the pair.
                binding.ebookCb.isChecked = true
                binding.physicalCb.isChecked = false
                fragment.viewModel.apply {
                    bookModel.bookType = BookModel.BookType.EBOOK.type
                    updateButtonState()
                }
            }
            return
        }
        if (caseIndex == 1) {
            if (buttonView.isPressed) {
                binding.pagesCb.isChecked = true
                binding.percentageCb.isChecked = false
                // The hint changes with the mode, so the same input asks for a page number here
                // and a percentage in case 2.
                binding.currentProgressInput.hint = fragment.getString(R.string.add_book_placeholder_page_count)
                fragment.viewModel.apply {
                    bookModel.isPercentageMode = false
                    updateButtonState()
                }
            }
            return
        }
        if (caseIndex == 2) {
            // This case tests the percentage box itself rather than buttonView.
            if (binding.percentageCb.isPressed) {
                binding.percentageCb.isChecked = true
                binding.pagesCb.isChecked = false
                binding.currentProgressInput.hint = fragment.getString(R.string.add_book_placeholder_page_percentage)
                fragment.viewModel.apply {
                    bookModel.isPercentageMode = true
                    updateButtonState()
                }
            }
            return
        }
        if (buttonView.isPressed) {
            binding.physicalCb.isChecked = true
            binding.ebookCb.isChecked = false
            fragment.viewModel.apply {
                bookModel.bookType = BookModel.BookType.NORMAL.type
                updateButtonState()
            }
        }
    }
}
