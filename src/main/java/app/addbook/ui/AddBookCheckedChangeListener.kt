/*
 * Reacts to the add-book dialog's check boxes, with listenerType choosing one of seven behaviours:
 * read, currently reading, three book formats and two progress modes. Each branch keeps the views
 * and the view model's book in step. Groups of boxes are made exclusive by unchecking the others
 * in code. The format and mode branches act only while buttonView reports being pressed, so
 * isChecked changes made in code, which also fire listeners, pass through without effect. The
 * secondary constructor only reorders the fragment and binding arguments.
 */
package app.addbook.ui

import android.widget.CompoundButton
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAddBookBinding
import com.velrefen.draletra.formatDate
import com.velrefen.draletra.hide
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.show
import com.velrefen.draletra.today
import com.velrefen.draletra.toEpochMillis
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment

class AddBookCheckedChangeListener(
    private val binding: DialogAddBookBinding,
    private val target: AddBookDialogFragment,
    private val listenerType: Int
) : CompoundButton.OnCheckedChangeListener {

    constructor(
        target: AddBookDialogFragment,
        binding: DialogAddBookBinding,
        listenerType: Int
    ) : this(binding, target, listenerType)

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (listenerType) {
            // Read toggle: sets the finished flag to match the box, and unchecking also drops the
            // current page. The rating bar is reset to 0 in both directions.
            0 -> {
                target.viewModel.run {
                    this.isRead = isChecked
                    book.bookFinsihed = isChecked
                    if (!isChecked) {
                        book.currentPage = null
                    }
                    updateCanSave()
                }
                binding.run {
                    ratingBar.rating = 0f
                    if (isChecked) {
                        // Read and currently reading are kept exclusive: checking read unchecks
                        // the other box and swaps its container for the read container.
                        currentlyReadingCheckBox.isChecked = false
                        currentlyReadingContainer.hide()
                        bookReadContainer.show()
                        // The finish date defaults to today: the field shows it in the dd MMM yyyy
                        // pattern and dalmeFenInLong stores the same day as epoch millis.
                        // Unchecking clears that value.
                        finishDateInput.setText(today().formatDate("dd MMM yyyy"))
                        target.viewModel.book.dalmeFenInLong = today().toEpochMillis()
                    } else {
                        bookReadContainer.hide()
                        target.viewModel.book.dalmeFenInLong = null
                    }
                }
            }
            1 -> {
                target.viewModel.run {
                    isReading = isChecked
                    // Leaving "currently reading" for anything but "read" clears the rating and
                    // the finished flag.
                    if (!isChecked && !binding.bookReadCheckBox.isChecked) {
                        book.ratingFloat = null
                        book.bookFinsihed = false
                    }
                    updateCanSave()
                }
                binding.run {
                    // The progress input is cleared in both directions; the !! means the field's
                    // text must not be null.
                    pagesProgressInput.text!!.clear()
                    if (isChecked) {
                        bookReadCheckBox.isChecked = false
                        currentlyReadingContainer.show()
                        bookReadContainer.hide()
                        startDateInput.setText(today().formatDate("dd MMM yyyy"))
                        // The start date defaults to today and is stored through
                        // onStartDateChanged rather than written to the book directly. Unchecking
                        // nulls both start-date fields.
                        target.viewModel.onStartDateChanged(today().toEpochMillis())
                    } else {
                        currentlyReadingContainer.hide()
                        target.viewModel.book.bookStartDateInLong = null
                        target.viewModel.book.bookStartDate = null
                    }
                }
            }
            2 -> {
                if (buttonView.isPressed) {
                    binding.run {
                        // Re-checking the pressed box keeps one format selected even when the user
                        // taps the box that was already checked.
                        normalTypeCheckBox.isChecked = true
                        // Existing values in both fields are cleared only when totalPagesInput is
                        // not showing its cursor. Both fields are then set up as number fields.
                        if (!totalPagesInput.isCursorVisible) {
                            totalPagesInput.text!!.clear()
                            pagesProgressInput.text!!.clear()
                        }
                        AddBookDialogFragment.configureNumberField(totalPagesInput)
                        AddBookDialogFragment.configureNumberField(pagesProgressInput)
                        // The hint and label follow the current progress mode: percentage wording
                        // when percentageModeCheckBox is checked, page wording otherwise.
                        pagesProgressInput.hint = if (percentageModeCheckBox.isChecked) {
                            target.getString(R.string.placeholder_percentage)
                        } else {
                            target.getString(R.string.placeholder_page)
                        }
                        progressLabel.text = if (percentageModeCheckBox.isChecked) {
                            target.getString(R.string.add_book_placeholder_page_percentage)
                        } else {
                            target.getString(R.string.add_book_placeholder_page_count)
                        }
                        totalPagesInput.hint = target.getString(R.string.number_of_pages_hint)
                        // Unchecking the other two formats and showing the progress-mode group
                        // completes the switch to the normal format; the view model then records
                        // the type.
                        audiobookCheckBox.isChecked = false
                        ebookCheckBox.isChecked = false
                        progressTypeGroup.show()
                    }
                    target.viewModel.applyBookType(BookModel.BookType.NORMAL)
                }
            }
            3 -> {
                // The ebook format mirrors the normal branch: the same clearing rule, number
                // fields, mode-dependent hint and label, and a visible progress-mode group, with
                // the other two format boxes unchecked.
                if (buttonView.isPressed) {
                    binding.run {
                        ebookCheckBox.isChecked = true
                        if (!totalPagesInput.isCursorVisible) {
                            totalPagesInput.text!!.clear()
                            pagesProgressInput.text!!.clear()
                        }
                        AddBookDialogFragment.configureNumberField(totalPagesInput)
                        pagesProgressInput.hint = if (percentageModeCheckBox.isChecked) {
                            target.getString(R.string.placeholder_percentage)
                        } else {
                            target.getString(R.string.placeholder_page)
                        }
                        progressLabel.text = if (percentageModeCheckBox.isChecked) {
                            target.getString(R.string.add_book_placeholder_page_percentage)
                        } else {
                            target.getString(R.string.add_book_placeholder_page_count)
                        }
                        totalPagesInput.hint = target.getString(R.string.number_of_pages_hint)
                        AddBookDialogFragment.configureNumberField(pagesProgressInput)
                        audiobookCheckBox.isChecked = false
                        normalTypeCheckBox.isChecked = false
                        progressTypeGroup.show()
                    }
                    target.viewModel.applyBookType(BookModel.BookType.EBOOK)
                }
            }
            4 -> {
                // The audiobook format turns both fields into time-picker fields with time hints
                // and label, and hides the progress-mode group.
                if (buttonView.isPressed) {
                    binding.run {
                        audiobookCheckBox.isChecked = true
                        // Here the two fields are cleared when totalPagesInput does show its
                        // cursor.
                        if (totalPagesInput.isCursorVisible) {
                            totalPagesInput.text!!.clear()
                            pagesProgressInput.text!!.clear()
                        }
                        target.setupPickerField(totalPagesInput, "TIME_PICKER_TOTAL")
                        target.setupPickerField(pagesProgressInput, "TIME_PICKER_PROGRESS")
                        pagesProgressInput.hint = target.getString(R.string.time_hint)
                        totalPagesInput.hint = target.getString(R.string.total_book_time_hint)
                        progressLabel.text = target.getString(R.string.add_book_placeholder_audio_count)
                        normalTypeCheckBox.isChecked = false
                        ebookCheckBox.isChecked = false
                        progressTypeGroup.hide()
                    }
                    target.viewModel.applyBookType(BookModel.BookType.AUDIOBOOK)
                }
            }
            5 -> {
                if (buttonView.isPressed) {
                    // Page mode checks itself and unchecks percentage mode, keeping the two mode
                    // boxes exclusive, and stores percentageMode false on the book.
                    binding.pageModeCheckBox.isChecked = true
                    binding.percentageModeCheckBox.isChecked = false
                    binding.pagesProgressInput.hint = target.getString(R.string.placeholder_page)
                    binding.progressLabel.text = target.getString(R.string.add_book_placeholder_page_count)
                    target.viewModel.book.percentageMode = false
                }
            }
            else -> {
                if (buttonView.isPressed) {
                    // Percentage mode is the mirror image and stores percentageMode true.
                    binding.percentageModeCheckBox.isChecked = true
                    binding.pageModeCheckBox.isChecked = false
                    binding.pagesProgressInput.hint = target.getString(R.string.placeholder_percentage)
                    binding.progressLabel.text = target.getString(R.string.add_book_placeholder_page_percentage)
                    target.viewModel.book.percentageMode = true
                }
            }
        }
    }
}
