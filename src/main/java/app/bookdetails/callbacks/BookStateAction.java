/*
 * Runs the action for a book's state-dependent button, picked by mode. Both branches read the
 * state from book2 but pass book1 on to dialogs and events, and they report through logic.callback
 * or logic's dialogs. Mode 0 matches the state by ordinal and leads to do-not-finish, read-again
 * or edit actions. Any other mode matches by enum constant and leads to finishing, unfinishing or
 * restarting.
 */
package app.bookdetails.callbacks;

import com.velrefen.draletra.models.book.BookModel;
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic;
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog;
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsUserEvents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BookStateAction implements Function0 {
    public final BookModel book2;
    public final CommonBookDetailsLogic logic;
    public final BookModel book1;
    public final int mode;

    public BookStateAction(BookModel book2, CommonBookDetailsLogic logic, BookModel book1, int mode) {
        this.mode = mode;
        this.book2 = book2;
        this.logic = logic;
        this.book1 = book1;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    Function1 callback = logic.callback;
                    // Dispatches on the ordinal of the book's state
                    switch (book2.getBookState().ordinal()) {
                        // Ordinal 1 first shows a DO_NOT_FINISH alert whose action is
                        // BookDetailsNotFinishedAction in mode 1, so the DoNotFinish event is sent
                        // only when that action runs.
                        case 1:
                            new DraletraAlertDialog.Builder(
                                    logic.context,
                                    DraletraAlertDialog.AlertType.DO_NOT_FINISH,
                                    false,
                                    true,
                                    new BookDetailsNotFinishedAction(logic, book1, 1),
                                    null, null, null, null, null).build();
                            break;
                        // Ordinal 4 sends DoNotFinish straight away, with no alert.
                        case 4:
                            callback.invoke(new BookDetailsUserEvents.DoNotFinish(
                                    logic.getCollectionNames(), book1));
                            break;
                        case 3:
                            callback.invoke(BookDetailsUserEvents.ReadAgain.INSTANCE);
                            break;
                        // Every other ordinal, including 0 and 2, opens the edit dialog for book1.
                        default:
                            logic.showEditBookDialog(book1);
                            break;
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Function1 callback = logic.callback;
                    switch (book2.getBookState()) {
                        case READING:
                        // READING and PENDING_FINISH share the finish dialog. FINISHED sends
                        // Unfinish, and every other state sends Restart, both carrying the
                        // collection names.
                        case PENDING_FINISH:
                            logic.showFinishBookDialog(book1);
                            break;
                        case FINISHED:
                            callback.invoke(new BookDetailsUserEvents.Unfinish(logic.getCollectionNames()));
                            break;
                        default:
                            callback.invoke(
                                    new BookDetailsUserEvents.Restart(logic.getCollectionNames()));
                            break;
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
