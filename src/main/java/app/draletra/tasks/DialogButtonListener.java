/*
 * Runs one of the dialog builder's stored callbacks and dismisses the dialog when a button is
 * clicked. The switching value chooses both the callback and the order of the two steps. Most
 * values run the callback first and then dismiss, while values 14, 15, 16, 18, 19, 20, 22 and 23
 * dismiss first. Value 1 reads extraAction, and all other values read positiveAction,
 * negativeAction or neutralAction. A null callback is skipped and the dismiss still happens, so a
 * button with no callback just closes the dialog.
 */
package app.draletra.tasks;

import kotlin.jvm.functions.Function0;

/** Click listener that runs a [DraletraAlertDialog.Builder] callback and dismisses the dialog. */
public final class DialogButtonListener implements android.view.View.OnClickListener {

    /**
     * Chosen once at construction and never changed. It decides which builder callback runs and
     * whether dismiss comes before or after it. Values of 29 or more, and negative values, fall to
     * the default branch, which behaves like 2.
     */
    public final int switchingField;
    /**
     * Read on each click rather than copied, so callbacks assigned to the builder after this
     * listener is created are the ones that run.
     */
    public final com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder builder;
    public final com.velrefen.draletra.ui.dialog.DraletraAlertDialog dialog;

    /**
     * Parameter order is builder, dialog, switching value, the same as DialogActionListener's
     * constructor.
     */
    public DialogButtonListener(com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder builder,
                                com.velrefen.draletra.ui.dialog.DraletraAlertDialog dialog,
                                int switchingField) {
        super();
        this.switchingField = switchingField;
        this.builder = builder;
        this.dialog = dialog;
    }

    /**
     * Same three fields as the other constructor, with the dialog and builder parameters swapped.
     * A listener built either way behaves the same for a given switching value.
     */
    public DialogButtonListener(com.velrefen.draletra.ui.dialog.DraletraAlertDialog dialog,
                                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder builder,
                                int switchingField) {
        super();
        this.switchingField = switchingField;
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public final void onClick(android.view.View v) {
        // No branch falls through, because each one ends in return. Each callback is a Kotlin
        // Function0, and its return value is discarded.
        switch (this.switchingField) {
            // This is the callback-then-dismiss pattern used by most values. The callback runs
            // while the dialog is still showing, and if it throws, the dismiss on the next step is
            // skipped. A null callback is simply not called.
            case 0: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder = this.builder;
                Function0 listener = dialogBuilder.negativeAction;
                if (listener != null) { listener.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            // Value 1 is the only one that reads extraAction. No other branch touches it,
            // including the default.
            case 1: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder1 = this.builder;
                Function0 listener2 = dialogBuilder1.extraAction;
                if (listener2 != null) { listener2.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            // Values 2, 3, 5, 7, 10, 11, 25, 27 and the default run positiveAction and then
            // dismiss, and they behave identically.
            case 2: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder2 = this.builder;
                Function0 listener3 = dialogBuilder2.positiveAction;
                if (listener3 != null) { listener3.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 3: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder3 = this.builder;
                Function0 listener4 = dialogBuilder3.positiveAction;
                if (listener4 != null) { listener4.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            // Values 0, 4, 6, 8, 9, 21 and 26 run negativeAction and then dismiss.
            case 4: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder4 = this.builder;
                Function0 listener5 = dialogBuilder4.negativeAction;
                if (listener5 != null) { listener5.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 5: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder5 = this.builder;
                Function0 listener6 = dialogBuilder5.positiveAction;
                if (listener6 != null) { listener6.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 6: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder6 = this.builder;
                Function0 listener7 = dialogBuilder6.negativeAction;
                if (listener7 != null) { listener7.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 7: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder7 = this.builder;
                Function0 listener8 = dialogBuilder7.positiveAction;
                if (listener8 != null) { listener8.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 8: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder8 = this.builder;
                Function0 listener9 = dialogBuilder8.negativeAction;
                if (listener9 != null) { listener9.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 9: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder9 = this.builder;
                Function0 listener10 = dialogBuilder9.negativeAction;
                if (listener10 != null) { listener10.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 10: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder10 = this.builder;
                Function0 listener11 = dialogBuilder10.positiveAction;
                if (listener11 != null) { listener11.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 11: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder11 = this.builder;
                Function0 listener12 = dialogBuilder11.positiveAction;
                if (listener12 != null) { listener12.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            // Values 12, 13, 17, 24 and 28 run neutralAction and then dismiss.
            case 12: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder12 = this.builder;
                Function0 listener13 = dialogBuilder12.neutralAction;
                if (listener13 != null) { listener13.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 13: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder13 = this.builder;
                Function0 listener14 = dialogBuilder13.neutralAction;
                if (listener14 != null) { listener14.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            // This is the dismiss-first pattern, shared by 14, 15, 16, 18, 19 and 22 with
            // positiveAction and by 20 and 23 with negativeAction. The dialog is dismissed before
            // the callback runs, so it closes even if the callback throws, and the callback runs
            // against an already dismissed dialog. Moving a value between the two patterns changes
            // only this ordering, not which callback runs.
            case 14: {
                this.dialog.dismiss();
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder14 = this.builder;
                Function0 listener15 = dialogBuilder14.positiveAction;
                if (listener15 != null) { listener15.invoke();
                }
                return;
            }
            case 15: {
                this.dialog.dismiss();
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder15 = this.builder;
                Function0 listener16 = dialogBuilder15.positiveAction;
                if (listener16 != null) { listener16.invoke();
                }
                return;
            }
            case 16: {
                this.dialog.dismiss();
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder16 = this.builder;
                Function0 listener17 = dialogBuilder16.positiveAction;
                if (listener17 != null) { listener17.invoke();
                }
                return;
            }
            case 17: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder17 = this.builder;
                Function0 listener18 = dialogBuilder17.neutralAction;
                if (listener18 != null) { listener18.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 18: {
                this.dialog.dismiss();
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder18 = this.builder;
                Function0 listener19 = dialogBuilder18.positiveAction;
                if (listener19 != null) { listener19.invoke();
                }
                return;
            }
            case 19: {
                this.dialog.dismiss();
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder19 = this.builder;
                Function0 listener20 = dialogBuilder19.positiveAction;
                if (listener20 != null) { listener20.invoke();
                }
                return;
            }
            // Value 20 is one of two dismiss-first values that use negativeAction instead of
            // positiveAction.
            case 20: {
                this.dialog.dismiss();
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder20 = this.builder;
                Function0 listener21 = dialogBuilder20.negativeAction;
                if (listener21 != null) { listener21.invoke();
                }
                return;
            }
            case 21: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder21 = this.builder;
                Function0 listener22 = dialogBuilder21.negativeAction;
                if (listener22 != null) { listener22.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 22: {
                this.dialog.dismiss();
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder22 = this.builder;
                Function0 listener23 = dialogBuilder22.positiveAction;
                if (listener23 != null) { listener23.invoke();
                }
                return;
            }
            // Value 23 mirrors value 20: dismiss first, then negativeAction.
            case 23: {
                this.dialog.dismiss();
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder23 = this.builder;
                Function0 listener24 = dialogBuilder23.negativeAction;
                if (listener24 != null) { listener24.invoke();
                }
                return;
            }
            case 24: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder24 = this.builder;
                Function0 listener25 = dialogBuilder24.neutralAction;
                if (listener25 != null) { listener25.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 25: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder25 = this.builder;
                Function0 listener26 = dialogBuilder25.positiveAction;
                if (listener26 != null) { listener26.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 26: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder26 = this.builder;
                Function0 listener27 = dialogBuilder26.negativeAction;
                if (listener27 != null) { listener27.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 27: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder27 = this.builder;
                Function0 listener28 = dialogBuilder27.positiveAction;
                if (listener28 != null) { listener28.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            case 28: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder28 = this.builder;
                Function0 listener29 = dialogBuilder28.neutralAction;
                if (listener29 != null) { listener29.invoke();
                }
                this.dialog.dismiss();
                return;
            }
            // Any unlisted value lands here and matches value 2: positiveAction, then dismiss.
            default: {
                com.velrefen.draletra.ui.dialog.DraletraAlertDialog.Builder dialogBuilder29 = this.builder;
                Function0 listener30 = dialogBuilder29.positiveAction;
                if (listener30 != null) { listener30.invoke();
                }
                this.dialog.dismiss();
                return;
            }
        }
    }

}
