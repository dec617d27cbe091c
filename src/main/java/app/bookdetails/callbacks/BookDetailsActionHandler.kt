/*
 * Turns one input value into a book-details event or dialog, with the branch chosen by the integer
 * mode fixed at construction. Each branch casts the input to the type that mode expects, so a
 * handler must only receive its own mode's input; any other type throws ClassCastException.
 * Results go to the shared CommonBookDetailsLogic, mostly through its callback, while the last
 * branch may open the pro dialog instead.
 */
package app.bookdetails.callbacks

import android.view.View
import app.pro.CompatUtils
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic
import com.velrefen.draletra.ui.bookDetails.EndBookGoalUserEvent
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsUserEvents

class BookDetailsActionHandler constructor(
    val control: CommonBookDetailsLogic,
    val mode: Int,
) : (Any) -> Unit {

    /**
     * Modes 0 and 2 both show the name before emitting an event; they differ only in the flag
     * passed to showBorrowerName and in sending Borrow rather than Lend.
     */
    override fun invoke(input: Any) {
        when (mode) {
            0 -> {
                val name = input as String
                control.showBorrowerName(name, true)
                control.callback(BookDetailsUserEvents.Borrow(true, name))
            }
            1 -> {
                val event = input as EndBookGoalUserEvent
                when (event) {
                    is EndBookGoalUserEvent.SaveGoal -> {
                        // A SaveGoal whose goalDate is null emits nothing.
                        event.goalDate?.let { goalDate ->
                            control.callback(BookDetailsUserEvents.EndDateGoal(goalDate))
                        }
                    }
                    is EndBookGoalUserEvent.DeleteGoal ->
                        control.callback(BookDetailsUserEvents.DeleteBookGoal)
                }
            }
            2 -> {
                val name = input as String
                control.showBorrowerName(name, false)
                control.callback(BookDetailsUserEvents.Lend(true, name))
            }
            3 -> {
                // The cast only checks the type; the book itself is not passed on, and a plain
                // refresh event is sent.
                input as BookModel
                control.callback(BookDetailsUserEvents.RefreshBook)
            }
            else -> {
                // Every mode outside 0 to 3, for example 4 or -1, lands here and needs a View;
                // users who are not subscribed get the pro dialog instead of PDF generation.
                input as View
                if (control.subscriptionManager.isSubscribed()) {
                    control.callback(BookDetailsUserEvents.GeneratePdfSummary)
                } else {
                    CompatUtils.showProDialog(
                        control.proHelper,
                        control.fragment.childFragmentManager,
                        0,
                        ProDialogOrigin.BOOK_DETAILS_SCREEN,
                        null,
                        24,
                    )
                }
            }
        }
    }
}
