/*
 * Handles the end-of-goal dialog's buttons. Mode 0 reports goal deletion to the dialog's listener
 * and then closes the dialog, and any other mode only closes it.
 */
package app.bookdetails.callbacks;

import android.view.View;

import com.velrefen.draletra.ui.bookDetails.EndBookGoalDialog;
import com.velrefen.draletra.ui.bookDetails.EndBookGoalUserEvent;

public final class EndBookGoalClickListener implements View.OnClickListener {
    public final EndBookGoalDialog dialog;
    public final int mode;

    public EndBookGoalClickListener(EndBookGoalDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                EndBookGoalDialog goalDialog = dialog;
                kotlin.jvm.functions.Function1 bookDetailsActionHandler = goalDialog.listener;
                // With no listener set, the DeleteGoal event is dropped but the dialog still
                // closes. BookDetailsClickListener sets one through setListener.
                if (bookDetailsActionHandler != null) {
                    bookDetailsActionHandler.invoke(EndBookGoalUserEvent.DeleteGoal.INSTANCE);
                }
                goalDialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
