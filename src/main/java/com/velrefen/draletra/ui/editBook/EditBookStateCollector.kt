package com.velrefen.draletra.ui.editBook

import androidx.core.widget.doAfterTextChanged
import app.callbacks.DispatchLambda
import com.applovin.impl.adview.q_2
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogEditBookBinding
import com.velrefen.draletra.makeGone
import com.velrefen.draletra.makeVisible
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.setClickAction
import com.velrefen.draletra.setup
import com.velrefen.draletra.toDurationText
import com.velrefen.draletra.ui.addBook.genres.joinGenreLabels
import app.editbook.BookTypeCheckListener
import app.editbook.EditBookCallbacks
import app.editbook.EditBookClickHandler
import app.editbook.EditBookResultListener
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies each UiState from the view model to the dialog. Every branch casts viewBinding to
 * DialogEditBookBinding, so it fails if the fragment holds another binding.
 */
class EditBookStateCollector(private val fragment: EditBookDialogFragment): FlowCollector<EditBookViewModel.UiState> {
    override suspend fun emit(value: EditBookViewModel.UiState) {
        when (value) {
            is EditBookViewModel.UiState.BookFetched -> {
                val book = value.book

                with(fragment.viewBinding as DialogEditBookBinding) {
                    progressLoadingEditBook.makeVisible()
                    editTextName.setText(book.getName())
                    editTextAuthor.setText(book.getAuthor())
                    editTextTotalPages.setText(book.totalPages().toString())
                    editTextGenres.setText(book.getGenres()?.joinGenreLabels(fragment.requireContext()))

                    imageViewEditBookCover.setup(book, false, false, 8)

                    // A cover bitmap held by the view model replaces the one set by setup.
                    // loadBookCoroutine clears it only when a different book is loaded, so a
                    // picked cover survives for the same book.
                    fragment.viewModel.coverBitmap?.let {
                        imageViewEditBookCover.setImageBitmap(it)
                    }

                    setClickAction(EditBookCallbacks(fragment, 2), editTextGenres)

                    // Finished books hide the progress field and show the finish date and rating.
                    // Unfinished books never attach a finish-date handler.
                    if (book.isBookFinsihed()) {
                        with(fragment.viewBinding as DialogEditBookBinding) {
                            editTextProgressTime.makeGone()
                            linearLayoutFinishDate.makeVisible()

                            setClickAction(EditBookClickHandler(fragment, this, 2), editTextStartDate)
                            setClickAction(EditBookClickHandler(fragment, this, 3), editTextFinishDate)
                            ratingBar.setOnRatingChangeListener(EditBookResultListener(fragment))

                            editTextStartDate.setText(book.getBookStartDate())

                            editTextFinishDate.setText(book.getFinishDate())

                            // A finished book with no stored rating shows half a star, not zero.
                            ratingBar.rating = book.getRatingFloat() ?: 0.5f

                            if (book.getBookType() == BookModel.BookType.EBOOK.getType()) {
                                checkboxAudiobook.isChecked = true
                                checkboxPhysicalBook.isChecked = false

                            }

                            // Audiobooks track their total length as time instead of pages
                            if (book.isAudioBook()) {
                                // An audiobook's total is a duration entered with a time picker.
                                // Both type checkboxes are hidden, so its type cannot be changed
                                // here.
                                fragment.setupTextField(editTextTotalPages, "TIME_PICKER_TOTAL_EDIT")
                                editTextTotalPages.setText(book.getTotalAudioBookTime()?.toDurationText())
                                editTextTotalPages.hint =
                                    fragment.getString(R.string.total_book_time_hint)
                                checkboxPhysicalBook.makeGone()
                                checkboxAudiobook.makeGone()
                            }
                        }
                    } else {
                        // Unfinished audiobooks track progress and total as durations, and every
                        // page/percentage and type checkbox is hidden.
                        if (book.isAudioBook()) {
                            with(fragment.viewBinding as DialogEditBookBinding) {
                                fragment.setupTextField(editTextProgressTime, "TIME_PICKER_PROGRESS_EDIT")
                                editTextProgressTime.hint =
                                    fragment.getString(R.string.time_hint)
                                editTextProgressTime.setText(book.getCurrentAudioBookTime()?.toDurationText())

                                fragment.setupTextField(editTextTotalPages, "TIME_PICKER_TOTAL_EDIT")
                                editTextTotalPages.setText(book.getTotalAudioBookTime()?.toDurationText())
                                editTextTotalPages.hint =
                                    fragment.getString(R.string.total_book_time_hint)

                                checkboxPagesNumber.makeGone()
                                checkboxPhysicalBook.makeGone()
                                checkboxAudiobook.makeGone()
                                checkboxPages.makeGone()

                                setClickAction(EditBookClickHandler(fragment, this, 1), editTextStartDate)
                                editTextStartDate.setText(book.getBookStartDate())
                            }
                        } else {
                            with(fragment.viewBinding as DialogEditBookBinding) {
                                setClickAction(EditBookClickHandler(fragment, this, 5), editTextStartDate)
                                editTextStartDate.setText(book.getBookStartDate())
                                editTextProgressTime.setText(book.currentPageNumber().toString())

                                if (book.getBookType() == BookModel.BookType.EBOOK.getType()) {
                                    checkboxAudiobook.isChecked = true
                                    checkboxPhysicalBook.isChecked = false
                                }
                            }
                        }
                    }

                    // These listeners are attached before the isChecked assignments below, so
                    // checking a box there also runs its listener.
                    checkboxPagesNumber.setOnCheckedChangeListener(BookTypeCheckListener(this, fragment, 1))
                    checkboxPages.setOnCheckedChangeListener(BookTypeCheckListener(this, fragment, 2))

                    if (book.isPercentageMode()) {
                        checkboxPages.isChecked = true
                        // In percentage mode this overwrites the page number or duration written
                        // into the progress field above.
                        editTextProgressTime.setText(book.completedPercentage.toString())
                        editTextProgressTime.hint =
                            fragment.getString(R.string.add_book_placeholder_page_percentage)
                    } else {
                        checkboxPagesNumber.isChecked = true
                    }

                    // The type listeners are attached only after the initial EBOOK check states
                    // are set above, so those assignments do not run them.
                    checkboxPhysicalBook.setOnCheckedChangeListener(BookTypeCheckListener(this, fragment, 3))
                    checkboxAudiobook.setOnCheckedChangeListener(BookTypeCheckListener(this, fragment, 0))

                    // Text watchers are added last so the setText calls above do not push the
                    // loaded values back into the view model.
                    editTextName.doAfterTextChanged {
                        fragment.viewModel.setBookName(editTextName.text.toString())
                    }

                    editTextAuthor.doAfterTextChanged {
                        fragment.viewModel.setBookAuthor(editTextAuthor.text.toString())
                    }
                    editTextTotalPages.doAfterTextChanged {
                        fragment.viewModel.setTotalPages(
                            editTextTotalPages.text.toString()
                        )
                    }
                    editTextProgressTime.doAfterTextChanged {
                        fragment.viewModel.setProgressOrPercentagePage(
                            editTextProgressTime.text.toString()
                        )
                    }
                }
            }

            is EditBookViewModel.UiState.CollectionsFetched -> {
                with(fragment.viewBinding as DialogEditBookBinding) {
                    textViewEditBookCollection.text = value.bookCollectionsText
                    setClickAction(
                        DispatchLambda(fragment, this, value.allCollections, false, 16),
                        textViewEditBookCollection
                    )
                }
            }

            is EditBookViewModel.UiState.GenresSaved -> {
                (fragment.viewBinding as DialogEditBookBinding)
                    .editTextGenres.setText(value.genres)
            }

            is EditBookViewModel.UiState.SelectedCollectionsSaved -> {
                (fragment.viewBinding as DialogEditBookBinding)
                    .textViewEditBookCollection.text = value.collections
            }

            is EditBookViewModel.UiState.Error -> {
                val activity = fragment.baseActivity
                activity.runOnUiThread(q_2(23, activity, value.message))
            }

            is EditBookViewModel.UiState.BookNotFound -> {
                // A missing or failed load shows a message and closes the dialog, since there is
                // nothing to edit.
                fragment.showMessage(R.string.error_loading_book)
                fragment.dismiss()
            }

            is EditBookViewModel.UiState.ChangeButtonState -> {
                with(fragment.viewBinding as DialogEditBookBinding) {
                    // The button is disabled through isClickable plus a colour change, not
                    // isEnabled.
                    if (value.enabled) {
                        buttonSaveBook.isClickable = true
                        buttonSaveBook.setColor(R.color.true_white)
                    } else {
                        buttonSaveBook.isClickable = false
                        buttonSaveBook.setColor(R.color.true_gray_03)
                    }
                }
            }

            is EditBookViewModel.UiState.BookEdited -> {
                // eventsHelper may be null; the dialog is dismissed in either case.
                fragment.eventsHelper?.invoke(value.book)
                fragment.dismiss()
            }
        }
    }

}
