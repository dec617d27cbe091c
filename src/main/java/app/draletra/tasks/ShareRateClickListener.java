/*
 * The dialog's fields are read at click time, and both branches end in the same dismiss, so the
 * only difference between values is whether confirmAction runs first.
 */
package app.draletra.tasks;

import app.assistant.AssistantActions;

/** Click listener for [ShareRateDialog]: dismisses it, for the default tag after running its confirm action. */
public final class ShareRateClickListener implements android.view.View.OnClickListener {

    public final int switchingField;
    public final com.velrefen.draletra.ui.dialog.ShareRateDialog dialog;

    public ShareRateClickListener(com.velrefen.draletra.ui.dialog.ShareRateDialog dialog, int switchingField) {
        super();
        this.switchingField = switchingField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (this.switchingField) {
            case 0: {
                this.dialog.dismiss();
                return;
            }
            default: {
                com.velrefen.draletra.ui.dialog.ShareRateDialog rateDialog = this.dialog;
                // confirmAction holds an AssistantActions, whose invoke opens the share chooser
                // for every switching value. When it is null, the click just closes the dialog.
                AssistantActions callback = rateDialog.confirmAction;
                if (callback != null) {
                    callback.invoke();
                }
                rateDialog.dismiss();
                return;
            }
        }
    }
}
