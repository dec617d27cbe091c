/*
 * Handles the two buttons of the edit goal dialog: both dismiss the dialog if it exists, and the
 * confirm action then runs the dialog's onConfirm callback.
 */
package app.goals2;

import android.app.Dialog;
import android.view.View;

import com.velrefen.draletra.ui.goals.dialogs.EditGoalDialog;

public final class GoalDialogClickListener implements View.OnClickListener {
    // 0 only closes the dialog; any other value also runs the dialog's confirm callback.
    public final int action;
    public final EditGoalDialog dialog;

    public GoalDialogClickListener(EditGoalDialog editGoalDialog, int i) {
        this.action = i;
        this.dialog = editGoalDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // getDialog can return null, so dismissal is skipped in that case instead of
                // failing.
                Dialog dialog = this.dialog.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            default:
                EditGoalDialog editGoalDialog = this.dialog;
                Dialog dialog2 = editGoalDialog.getDialog();
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // onConfirm runs after dismissal, and it also runs when no dialog was present to
                // dismiss.
                editGoalDialog.onConfirm.invoke();
                return;
        }
    }
}
