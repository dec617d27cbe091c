/*
 * Opens the borrow or lend dialog for a book id: BORROW for mode 0 and LEND for any other mode.
 * Each dialog gets its own BookDetailsActionHandler, mode 0 for borrowing and mode 2 for lending.
 * Mode 1 is the one BookDetailsClickListener gives the end-goal dialog.
 */
package app.bookdetails.callbacks;

import com.velrefen.draletra.ui.bookDetails.BorrowLendMode;
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BorrowLendAction implements Function0 {

    public final String bookId;
    public final CommonBookDetailsLogic logic;
    public final int mode;

    public BorrowLendAction(int mode, CommonBookDetailsLogic logic, String bookId) {
        this.mode = mode;
        this.logic = logic;
        this.bookId = bookId;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                logic.showBorrowLendDialog(
                        BorrowLendMode.BORROW,
                        bookId,
                        new BookDetailsActionHandler(logic, 0));
                break;
            default:
                logic.showBorrowLendDialog(
                        BorrowLendMode.LEND,
                        bookId,
                        new BookDetailsActionHandler(logic, 2));
                break;
        }
        return Unit.INSTANCE;
    }
}
