package app.bookimport.goodreads

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.ImportedBooksDialogFragment

/**
 * Applies an edited book to the imported list at [mRole]: mode 0 only takes over the cover image,
 * any other mode replaces the whole book.
 */
class BookUpdateCallback(
    val mName: ImportedBooksDialogFragment,
    val mRole: Int,
    val mDescription: Int
) : Function1<BookModel, Unit> {
    /**
     * mRole indexes books, so the list must be longer than mRole or an IndexOutOfBoundsException
     * is thrown.
     */
    override fun invoke(bookModel: BookModel) {
        when (mDescription) {
            0 -> {
                // Both imageUrl and coverUrl take the edited book's imageUrl. All other fields of
                // the listed book stay as they were.
                mName.books[mRole].imageUrl = bookModel.imageUrl
                mName.books[mRole].coverUrl = bookModel.imageUrl
                val adapter = mName.adapter
                // The adapter is handed the updated list again.
                adapter.submitList(mName.books)
            }
            else -> {
                mName.books[mRole] = bookModel
                val adapter = mName.adapter
                adapter.submitList(mName.books)
            }
        }
    }
}
