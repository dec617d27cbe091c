/*
 * Routes a view click to a book-details dialog picked by the mode fixed at construction, using the
 * stored book and the shared CommonBookDetailsLogic.
 */
package app.bookdetails.callbacks

import android.view.View
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.showDialogFragment
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment

class BookDetailsClickHandler constructor(
    control: CommonBookDetailsLogic,
    book: BookModel?,
    mode: Int,
) : (View) -> Unit {

    val model = book
    val control = control
    val mode = mode

    /**
     * Builds the same handler as the primary constructor, taking the book and control arguments in
     * the opposite order.
     */
    constructor(book: BookModel?, control: CommonBookDetailsLogic, mode: Int) : this(
        control,
        book,
        mode
    )

    override fun invoke(view: View) {
        when (mode) {
            // Modes 0, 1 and 2 need a non-null book or the !! throws; in modes 0 and 1 a null
            // localId shows nothing.
            0 -> model!!.localId?.let { control.showReadingSessionDialog(it) }
            1 -> model!!.localId?.let { control.showReadingSessionDialog(it) }
            2 -> control.showFinishBookDialog(model!!)
            else -> {
                // Other modes accept a null book and then pass a null id to the infographics
                // dialog.
                showDialogFragment(
                    control.fragment.childFragmentManager,
                    InfographicsDialogFragment.newInstance(model?.localId, null)
                )
            }
        }
    }
}
