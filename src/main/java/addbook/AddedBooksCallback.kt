/*
 * Handles events from the add-multiple-books screen, with the branch picked by kind. Kind 0 reacts
 * to a click on an added book (remove, edit cover or edit). Kind 1 reacts to save-state updates,
 * kind 2 mirrors a selection into the adapter, and any other kind applies a chosen cover. The
 * edit-cover path stores the row in fragment.pendingPosition and opens a cover dialog whose
 * callback is a kind-3 instance of this class, and that instance reads the position back. The
 * remove and cover branches edit the value of sharedViewModel.mutableBooks in place, then post
 * that same list so observers are notified.
 */
package addbook

import androidx.compose.runtime.d0
import com.twodoor.draletra.R
import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.addBook.adapters.AddedBookClickEvent
import com.velrefen.draletra.ui.addBook.adapters.AddedBookClickHandler
import com.velrefen.draletra.ui.addBook.multiple.AddedBooksFragment
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.AddedBooksFragmentViewModel.SaveBooksState
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.covers.CoverListDialogFragment
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import org.greenrobot.eventbus.EventBus

class AddedBooksCallback(
    private val fragment: AddedBooksFragment,
    private val kind: Int,
) : Function1<Object?, Unit> {
    override fun invoke(p1: Object?) {
        when (kind) {
            0 -> { val item = p1 as AddedBookClickHandler
                        val book = item.bookModel
                        val position = item.position

                        when (item.event) {
                            AddedBookClickEvent.REMOVE -> {
                                // When the value is null the removal is skipped. Position must be
                                // a valid index, or removeAt throws.
                                val currentBooks = fragment.sharedViewModel.mutableBooks.value as MutableList<BookModel>?
                                currentBooks?.removeAt(position)
                                currentBooks?.let { fragment.sharedViewModel.mutableBooks.postValue(it) }
                            }
                            AddedBookClickEvent.EDIT_COVER -> {
                                // This is stored before the dialog opens. Kind 3 falls into the
                                // else branch, which reads the position when a cover is chosen.
                                fragment.pendingPosition = position
                                val callback = CoverListDialogFragment.newInstance(book.name.orEmpty(), book.author.orEmpty()).apply {
                                    this.callback = AddedBooksCallback(fragment, 3)
                                }
                                fragment.childFragmentManager.showDialog(callback)
                            }
                            AddedBookClickEvent.EDIT -> {
                                // The dialog's result replaces the book at this position through
                                // AddedBookListCallback kind 0.
                                val dialogFragment = AddBookDialogFragment.newInstance(book, 2).apply {
                                    callback = AddedBookListCallback(position, 0, fragment)
                                }
                                fragment.childFragmentManager.showDialog(dialogFragment)
                            }
                        }
     }
            1 -> { val saveState = p1 as SaveBooksState
                        // Loading returns early and leaves the button spinner running. Every other
                        // state stops the spinner before it is handled.
                        if (saveState is SaveBooksState.Loading)
                            return

                        fragment.binding.saveBooksButton.stopLoading()

                        when (saveState) {
                            is SaveBooksState.Success -> {
                                // Saved books are broadcast on the default EventBus first, and
                                // then clearBooksAfterDelay is called with 200L.
                                EventBus.getDefault().post(RefreshBookListEvent(saveState.books))
                                fragment.clearBooksAfterDelay(200L)
                            }

                            is SaveBooksState.ShowProDialog -> {
                                val bookCovers = saveState.bookCovers
                                // Books that were saved are broadcast too. The unsaved ones
                                // replace the contents of pendingBooks before the paywall is
                                // shown.
                                EventBus.getDefault().post(RefreshBookListEvent(saveState.books))

                                fragment.sharedViewModel.pendingBooks.clear()
                                fragment.sharedViewModel.pendingBooks.addAll(saveState.booksNotSaved)

                                fragment.proHelper2.value.showDefaultPaywall(
                                    fragment.parentFragmentManager,
                                    0,
                                    ProDialogOrigin.ADD_MULTIPLE_BOOKS,
                                    bookCovers,
                                    d0(fragment, 7)
                                )
                            }

                            is SaveBooksState.Error -> fragment.notifyActivity(R.string.generic_error_message)
                            else -> throw NoWhenBranchMatchedException()
                        }
     }
            // Copies the selection into selectedBooks and into the adapter's list, then redraws
            // the whole adapter. Selection mode is on only for a non-empty list, and an empty list
            // empties both lists.
            2 -> { val selectedBooks = p1 as List<BookModel>
        fragment.selectedBooks.clear()
        fragment.selectedBooks.addAll(selectedBooks)
        fragment.isSelectionMode = selectedBooks.isNotEmpty()
        fragment.adapter.books.clear()
        fragment.adapter.books.addAll(selectedBooks)
        fragment.adapter.notifyDataSetChanged()
     }
            else -> { val cover = p1 as BookModel
                        // Without a stored position, the chosen cover is ignored.
                        val pos = fragment.pendingPosition ?: return
                        val newImageUrl = cover.imageUrl.orEmpty()
                        val currentBooks = fragment.sharedViewModel.mutableBooks.value as MutableList<BookModel>?
                        // Replace the book at the pending position with its cover reset to the chosen image
                        val updatedBook = currentBooks?.get(pos)?.apply {
                            // The other two image fields are cleared, so only imageUrl stays set.
                            // A null cover imageUrl becomes an empty string.
                            coverUrl = null
                            imageBytes = null
                            imageUrl = newImageUrl
                        }
                        // apply changes the existing object, so removing and re-adding it at pos
                        // puts the same instance back in place. The post is what notifies
                        // observers.
                        if (updatedBook != null) {
                            currentBooks?.removeAt(pos)
                            currentBooks?.add(pos, updatedBook)
                            currentBooks?.let { fragment.sharedViewModel.mutableBooks.postValue(it) }
                        }
     }
        }
    }
}
