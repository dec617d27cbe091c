/*
 * Builds an alert on logic.context: mode 0 a FINISH_BOOK alert with no action attached, and any
 * other mode a DELETE_BOOK alert.
 */
package app.bookdetails.callbacks;

import android.view.View;

import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic;
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog;
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsUserEvents;

import kotlin.Unit;

public final class ShowBookDialogListener implements View.OnClickListener {
	public final int mode;
	public final CommonBookDetailsLogic logic;
	
	public ShowBookDialogListener(CommonBookDetailsLogic logic, int mode) {
		this.mode = mode;
		this.logic = logic;
	}
	
	@Override
	public final void onClick(View it) {
		switch (mode) {
			case 0: {
				new DraletraAlertDialog.Builder(logic.context,DraletraAlertDialog.AlertType.FINISH_BOOK, false, true, null, null, null, null, null, null).build();
				break;
			}
			default: {
				// The delete alert's action sends DeleteBook through logic.callback and returns
				// Unit, as a Kotlin Function0 requires. The finish alert passes null in this slot.
				new DraletraAlertDialog.Builder(logic.context, DraletraAlertDialog.AlertType.DELETE_BOOK, false, true, () -> {
					logic.callback.invoke(BookDetailsUserEvents.DeleteBook.INSTANCE);
					return Unit.INSTANCE;
				}, null, null, null, null, null).build();
				break;
			}
		}
	}
}
