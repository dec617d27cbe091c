/*
 * Runs one of three actions picked by kind: 0 replaces the book at index in the fragment's shared
 * book list and posts that list again, 1 hands payload, index and the received ConfigState to
 * SetFailed.a, and any other kind inserts payload into the received list at index.
 */
package addbook

import com.dornetia.sdk.config.ConfigState
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.multiple.AddedBooksFragment

class AddedBookListCallback(
    private val index: Int,
    private val kind: Int,
    private val payload: Any?,
) : Function1<Object?, Any?> {
    /**
     * This constructor fixes kind at 2, which reaches the insert branch.
     */
    constructor(index: Int, payload: Collection<*>) : this(index, 2, payload)

    override fun invoke(p1: Object?): Any? {
        return when (kind) {
            0 -> { val updatedBook = p1 as BookModel
                        val currentBooks = (payload as AddedBooksFragment).sharedViewModel.mutableBooks.value as MutableList<BookModel>?
                        currentBooks?.removeAt(index)
                        currentBooks?.add(index, updatedBook)
                        currentBooks?.let { (payload as AddedBooksFragment).sharedViewModel.mutableBooks.postValue(it) }
                        Unit
     }
            1 -> { ConfigState.Updates.SetFailed.a((payload as Throwable), index, p1 as ConfigState) }
            else -> { (p1 as MutableList<Any?>).addAll(index, payload as Collection<Any?>) }
        }
    }
}
