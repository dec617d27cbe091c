/*
 * Applies each UI state emitted by the edit-book view model to the dialog fragment's views. A
 * BookFetched state fills the form and picks one of three layouts: finished book, unfinished
 * audiobook, or unfinished page-based book. It then sets the page/percentage mode, the checkbox
 * listeners and the text watchers, and the watchers send every later edit back to the view model
 * setters. The other states update a single field, toggle the save button, show a message, or end
 * the dialog. In the BookEdited case the dialog ends only after the edited book is handed to the
 * fragment's eventsHelper.
 */
package com.velrefen.draletra.ui.editBook

import androidx.core.widget.doAfterTextChanged
import app.callbacks.DispatchLambda
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogEditBookBinding
import com.velrefen.draletra.makeGone
import com.velrefen.draletra.makeVisible
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.setClickAction
import com.velrefen.draletra.ui.addBook.genres.joinGenreLabels
import app.editbook.BookTypeCheckListener
import app.editbook.EditBookCallbacks
import app.editbook.EditBookClickHandler
import app.editbook.EditBookResultListener
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own: the views, view model and helpers are all reached through the
 * fragment on each emission.
 */
class EditBookStateCollector(private val fragment: EditBookDialogFragment): FlowCollector<EditBookViewModel.UiState> {
    override suspend fun emit(value: EditBookViewModel.UiState) {
        when (value) {
            is EditBookViewModel.UiState.BookFetched -> {
                val book = value.book

                with(fragment.viewBinding) {
                    specialBookName.setText(book.name)
                    bookAuthorInput.setText(book.author)
                    // For audiobooks, the branches below overwrite this page count with a duration
                    // text.
                    pagesCountInput.setText(book.totalPages().toString())
                    genresInput.setText(book.genres?.joinGenreLabels(fragment.requireContext()))

                    bookImage.loadBookCover(book)

                    // A bitmap already held by the view model is set after the cover load call, so
                    // a cover picked during this edit session is the one shown. loadBookCoroutine
                    // clears this bitmap whenever a different book is loaded.
                    fragment.viewModel.coverBitmap?.let {
                        bookImage.setImageBitmap(it)
                    }

                    setClickAction(EditBookCallbacks(fragment, 2), genresInput)

                    // In a finished book, the progress field is hidden, and the finished group
                    // with dates and rating is shown instead.
                    if (book.isBookFinsihed) {
                        with(fragment.viewBinding) {
                            currentProgressInput.makeGone()
                            finishedStateGroup.makeVisible()
                            // A currentPage that is already stored is kept; currentPageNumber() is
                            // used only when it is null.
                            book.currentPage = book.currentPage ?: book.currentPageNumber()

                            setClickAction(EditBookClickHandler(fragment, this, 2), startDateInput)
                            setClickAction(EditBookClickHandler(fragment, this, 3), endDateInput)
                            ratingBar.setOnRatingChangeListener(EditBookResultListener(fragment))

                            startDateInput.setText(book.bookStartDate)

                            endDateInput.setText(book.finishDate)

                            // A book without a stored rating shows 0.5 stars.
                            ratingBar.rating = book.ratingFloat ?: 0.5f

                            // Only the ebook type changes the boxes here; any other type leaves
                            // them as they are.
                            if (book.bookType == BookModel.BookType.EBOOK.type) {
                                ebookCb.isChecked = true
                                physicalCb.isChecked = false

                            }

                            // Audiobooks track their total length as time instead of pages
                            if (book.isAudioBook) {
                                fragment.setupTextField(pagesCountInput, "TIME_PICKER_TOTAL_EDIT")
                                pagesCountInput.setText(book.totalAudioBookTime?.toDurationText())
                                pagesCountInput.hint =
                                    fragment.getString(R.string.total_book_time_hint)
                                physicalCb.makeGone()
                                ebookCb.makeGone()
                            }
                        }
                    } else {
                        // An unfinished audiobook turns both the progress field and the total
                        // field into time pickers, and hides all four type and mode checkboxes.
                        if (book.isAudioBook) {
                            with(fragment.viewBinding) {
                                fragment.setupTextField(currentProgressInput, "TIME_PICKER_PROGRESS_EDIT")
                                currentProgressInput.hint =
                                    fragment.getString(R.string.time_hint)
                                currentProgressInput.setText(book.currentAudioBookTime?.toDurationText())

                                fragment.setupTextField(pagesCountInput, "TIME_PICKER_TOTAL_EDIT")
                                pagesCountInput.setText(book.totalAudioBookTime?.toDurationText())
                                pagesCountInput.hint =
                                    fragment.getString(R.string.total_book_time_hint)

                                pagesCb.makeGone()
                                physicalCb.makeGone()
                                ebookCb.makeGone()
                                percentageCb.makeGone()

                                setClickAction(EditBookClickHandler(fragment, this, 1), startDateInput)
                                startDateInput.setText(book.bookStartDate)
                            }
                        } else {
                            with(fragment.viewBinding) {
                                setClickAction(EditBookClickHandler(fragment, this, 5), startDateInput)
                                startDateInput.setText(book.bookStartDate)
                                // The edited book holds the page the form shows, so other changes can be saved.
                                book.currentPage = book.currentPage ?: book.currentPageNumber()
                                currentProgressInput.setText(book.currentPageNumber().toString())

                                if (book.bookType == BookModel.BookType.EBOOK.type) {
                                    ebookCb.isChecked = true
                                    physicalCb.isChecked = false
                                }
                            }
                        }
                    }

                    // These listeners are attached before the mode box is checked below, so that
                    // programmatic check reaches them whenever it changes the box's state.
                    pagesCb.setOnCheckedChangeListener(BookTypeCheckListener(this, fragment, 1))
                    percentageCb.setOnCheckedChangeListener(BookTypeCheckListener(this, fragment, 2))

                    // Percentage mode replaces whatever progress text a branch above set, such as
                    // a page number or a duration, with completedPercentage.
                    if (book.isPercentageMode) {
                        percentageCb.isChecked = true
                        currentProgressInput.setText(book.completedPercentage.toString())
                        currentProgressInput.hint =
                            fragment.getString(R.string.add_book_placeholder_page_percentage)
                    } else {
                        pagesCb.isChecked = true
                    }

                    // These listeners are attached after the ebook and physical boxes were set
                    // above, so those initial checks do not fire them.
                    physicalCb.setOnCheckedChangeListener(BookTypeCheckListener(this, fragment, 3))
                    ebookCb.setOnCheckedChangeListener(BookTypeCheckListener(this, fragment, 0))

                    // The watchers are attached after all the prefilled setText calls, so only the
                    // user's later edits reach the view model setters.
                    specialBookName.doAfterTextChanged {
                        fragment.viewModel.setBookName(specialBookName.text.toString())
                    }

                    bookAuthorInput.doAfterTextChanged {
                        fragment.viewModel.setBookAuthor(bookAuthorInput.text.toString())
                    }
                    pagesCountInput.doAfterTextChanged {
                        fragment.viewModel.setTotalPages(
                            pagesCountInput.text.toString()
                        )
                    }
                    currentProgressInput.doAfterTextChanged {
                        fragment.viewModel.setProgressOrPercentagePage(
                            currentProgressInput.text.toString()
                        )
                    }
                }
            }

            is EditBookViewModel.UiState.CollectionsFetched -> {
                with(fragment.viewBinding) {
                    // The click action gets the full collection list, with the isSelected flags
                    // already set by fetchCollectionsCoroutine.
                    bookCollections.text = value.bookCollectionsText
                    setClickAction(
                        DispatchLambda(16, fragment, value.allCollections, this)::invoke,
                        bookCollections
                    )
                }
            }

            is EditBookViewModel.UiState.GenresSaved -> {
                fragment.viewBinding
                    .genresInput.setText(value.genres)
            }

            is EditBookViewModel.UiState.SelectedCollectionsSaved -> {
                fragment.viewBinding
                    .bookCollections.text = value.collections
            }

            is EditBookViewModel.UiState.Error -> {
                fragment.showMessage(value.message)
            }

            is EditBookViewModel.UiState.BookNotFound -> {
                // The dialog closes because there is no book to edit.
                fragment.showMessage(R.string.error_loading_book)
                fragment.dismiss()
            }

            is EditBookViewModel.UiState.ChangeButtonState -> {
                with(fragment.viewBinding) {
                    // Clickability and colour are switched together, so a disabled button both
                    // looks inactive and ignores taps.
                    if (value.enabled) {
                        saveBtn.isClickable = true
                        saveBtn.setButtonColor(R.color.true_white)
                    } else {
                        saveBtn.isClickable = false
                        saveBtn.setButtonColor(R.color.true_gray_03)
                    }
                }
            }

            is EditBookViewModel.UiState.BookEdited -> {
                // When eventsHelper is null, the dialog still dismisses without passing the edited
                // book on.
                fragment.eventsHelper?.invoke(value.book)
                fragment.dismiss()
            }
        }
    }

}

/**
 * Both units are truncated, and minutes are taken modulo 60. For example, 5,400,000 ms gives
 * toHours 1 and toMinutes 90, and 90 % 60 = 30, so the text is "1h 30m". Anything under one minute
 * shows "0h 0m".
 */
private fun Long.toDurationText() = "${TimeUnit.MILLISECONDS.toHours(this)}h ${TimeUnit.MILLISECONDS.toMinutes(this) % 60}m"
