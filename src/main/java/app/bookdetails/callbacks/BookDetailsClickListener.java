/*
 * Handles a click on the book details screen by picking an action from mode. Modes 0 and 1 show
 * ratings, mode 2 opens the end-of-goal dialog for the book's goal reminder, and any other mode
 * shows the finish-book dialog, each through the shared CommonBookDetailsLogic.
 */
package app.bookdetails.callbacks;

import android.os.Bundle;
import android.view.View;

import com.velrefen.draletra.models.book.BookModel;
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic;
import com.velrefen.draletra.ui.bookDetails.EndBookGoalDialog;

public final class BookDetailsClickListener implements View.OnClickListener {
    public final CommonBookDetailsLogic logic;
    public final BookModel book;
    public final int mode;

    /**
     * This two-argument constructor always sets mode 2, the end-goal branch. Its parameters come
     * as book then logic, the reverse of the three-argument constructor.
     */
    public BookDetailsClickListener(BookModel book, CommonBookDetailsLogic logic) {
        this.mode = 2;
        this.logic = logic;
        this.book = book;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                logic.showBookRatings(book);
                break;
            case 1:
                logic.showBookRatings(book);
                break;
            case 2:
                {
                    Long goalReminder = book.getGoalReminder();
                    EndBookGoalDialog dialog = new EndBookGoalDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong(
                            "arg_end_date", goalReminder != null ? (long) goalReminder : (long) 0);
                    dialog.setArguments(bundle);
                    // Handler mode 1 receives this dialog's events, and the dialog is shown
                    // through logic.fragment's child fragment manager.
                    dialog.setListener(new BookDetailsActionHandler(logic, 1));
                    dialog.show(logic.fragment.getChildFragmentManager(), "EndBookGoalDialog");
                    break;
                }
            default:
                logic.showFinishBookDialog(book);
                break;
        }
    }

    public BookDetailsClickListener(CommonBookDetailsLogic logic, BookModel book, int mode) {
        this.mode = mode;
        this.logic = logic;
        this.book = book;
    }
}
