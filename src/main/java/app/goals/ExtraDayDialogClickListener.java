/*
 * Serves the buttons of an extra-day dialog, with the action code choosing the effect. Code 0 only
 * dismisses, 1 calls goalHandler with true, and any other value calls it with false; both of those
 * then dismiss as well.
 */
package app.goals;

import android.app.Dialog;
import android.view.View;

import com.velrefen.draletra.ui.goals.ExtraDayDialog;

import kotlin.jvm.functions.Function1;

public final class ExtraDayDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ExtraDayDialog dialog;

    public ExtraDayDialogClickListener(ExtraDayDialog dialog, int action) {
        super();
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        int action = this.action;

        ExtraDayDialog dialog;
        Dialog extraDayDialog;
        switch(action) {
            case 0:
                extraDayDialog = this.dialog.getDialog();
                // getDialog can return null, so dismissal is skipped rather than throwing.
                if (extraDayDialog != null) {
                    extraDayDialog.dismiss();
                }
                break;
            case 1:
                dialog = this.dialog;
                Function1 goalHandler = dialog.goalHandler;
                Boolean param = true;
                // goalHandler runs before dismissal, so an exception from it leaves the dialog
                // open.
                goalHandler.invoke(param);
                extraDayDialog = dialog.getDialog();
                if (extraDayDialog != null) {
                    extraDayDialog.dismiss();
                }
                break;
            // Every code other than 0 and 1 lands here.
            default:
                dialog = this.dialog;
                Function1 _goalHandler = dialog.goalHandler;
                Boolean _param = false;
                _goalHandler.invoke(_param);
                extraDayDialog = dialog.getDialog();
                if (extraDayDialog != null) {
                    extraDayDialog.dismiss();
                }
        }

    }
}
