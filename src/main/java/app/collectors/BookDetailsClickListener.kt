package app.collectors

import android.view.View
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment

// Kind=0 and other kinds: click opens the reading session for the book's localId
// Kind=1: click finishes reading for the specific book
class BookDetailsClickListener(
    val book: BookModel,
    val fragment: MainCarouselFragment,
    val kind: Int
) : View.OnClickListener {

    /**
     * This form always sets kind to 1, so its clicks always finish reading.
     */
    constructor(fragment: MainCarouselFragment, book: BookModel) : this(book, fragment, 1)

    /**
     * Every kind other than 1 opens the reading session, and nothing happens when localId is null.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                book.localId?.let {
                    fragment.bookDetailsLogic.showReadingSessionDialog(it)
                }
            }
            1 -> {
                fragment.bookDetailsLogic.showFinishBookDialog(book)
            }
            else -> {
                book.localId?.let {
                    fragment.bookDetailsLogic.showReadingSessionDialog(it)
                }
            }
        }
    }
}
