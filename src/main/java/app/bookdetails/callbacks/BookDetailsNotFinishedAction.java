/*
 * Kotlin no-argument callback: mode 0 opens the edit dialog for the book, and any other mode sends
 * a DoNotFinish event with the current collection names and the book through logic.callback.
 */
package app.bookdetails.callbacks;

import com.velrefen.draletra.models.book.BookModel;
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic;
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsUserEvents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookDetailsNotFinishedAction implements Function0 {

    public final int mode;
    public final CommonBookDetailsLogic logic;
    public final BookModel book;

    public BookDetailsNotFinishedAction(CommonBookDetailsLogic logic, BookModel book, int mode) {
        this.mode = mode;
        this.logic = logic;
        this.book = book;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                logic.showEditBookDialog(book);
                break;
            default:
                logic.callback.invoke(
                        new BookDetailsUserEvents.DoNotFinish(logic.getCollectionNames(), book));
                break;
        }
        // Unit is returned because a Function0 must yield a value to its Kotlin callers.
        return Unit.INSTANCE;
    }
}
