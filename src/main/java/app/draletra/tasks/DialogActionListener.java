/*
 * Runs one of the dialog builder's stored callbacks and then dismisses the dialog when a button is
 * clicked. The switching value picks the callback: 0 and 1 read positiveAction, 3 and 5 read
 * negativeAction, and 2, 4 and every other value read neutralAction. Every branch runs the
 * callback first and dismisses after. A null callback is skipped, so a button with no action still
 * closes the dialog.
 */
package app.draletra.tasks;

import kotlin.jvm.functions.Function0;

/** Click listener that runs a [DraletraAlertDialog.Builder] callback and dismisses the dialog. */
public final class DialogActionListener implements android.view.View.OnClickListener {

    /**
     * Fixed at construction. Values outside 0 to 5 take the default branch and behave like 2 and
     * 4.
     */
    public final int switchingField;
    /**
     * Kept as a reference and read on each click, so a callback assigned to the builder after this
     * listener is created is the one that runs.
     */
    public final com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder builder;
    public final com.velrefen.draletra.ui.dialog.DraletraAlertDialog dialog;

    public DialogActionListener(com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder builder,
                                com.velrefen.draletra.ui.dialog.DraletraAlertDialog dialog,
                                int switchingField) {
        super();
        this.switchingField = switchingField;
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (this.switchingField) {
            case 0: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder = this.builder;
                Function0 listener = dialogBuilder.positiveAction;
                // The callback runs while the dialog is still showing. If it throws, the dismiss
                // below is not reached and the dialog stays open.
                if (listener != null) { listener.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 1: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder1 = this.builder;
                Function0 listener2 = dialogBuilder1.positiveAction;
                if (listener2 != null) { listener2.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 2: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder2 = this.builder;
                Function0 listener3 = dialogBuilder2.neutralAction;
                if (listener3 != null) { listener3.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 3: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder3 = this.builder;
                Function0 listener4 = dialogBuilder3.negativeAction;
                if (listener4 != null) { listener4.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 4: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder4 = this.builder;
                Function0 listener5 = dialogBuilder4.neutralAction;
                if (listener5 != null) { listener5.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 5: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder5 = this.builder;
                Function0 listener6 = dialogBuilder5.negativeAction;
                if (listener6 != null) { listener6.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            // Matches cases 2 and 4: neutralAction, then dismiss.
            default: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder6 = this.builder;
                Function0 listener7 = dialogBuilder6.neutralAction;
                if (listener7 != null) { listener7.invoke();
                }
                this.dialog.dismiss();
                return;
            }
        }
    }

}
