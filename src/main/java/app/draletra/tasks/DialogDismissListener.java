/*
 * Dismisses the held dialog on any click. Cases 0 through 4 and the default all run the same
 * dismiss call, so the stored switching value does not change what a click does.
 */
package app.draletra.tasks;

/** Click listener that dismisses the [DraletraAlertDialog]. */
public final class DialogDismissListener implements android.view.View.OnClickListener {

    /**
     * Read only by the switch in onClick, where every value leads to the same dismiss.
     */
    public final int switchingField;
    public final com.velrefen.draletra.ui.dialog.DraletraAlertDialog dialog;

    public DialogDismissListener(com.velrefen.draletra.ui.dialog.DraletraAlertDialog dialog, int switchingField) {
        super();
        this.switchingField = switchingField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (this.switchingField) {
            case 0: this.dialog.dismiss(); return;
            case 1: this.dialog.dismiss(); return;
            case 2: this.dialog.dismiss(); return;
            case 3: this.dialog.dismiss(); return;
            case 4: this.dialog.dismiss(); return;
            default: this.dialog.dismiss(); return;
        }
    }
}
