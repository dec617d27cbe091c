/*
 * Handles a click in the reminder dialog by running the dialog's exact-alarm permission check,
 * whose second callback runs a ReminderDialogLambda built from the same reminder id, receiver code
 * and binding.
 */
package app.reminder;

import android.view.View;

import com.velrefen.draletra.databinding.DialogReminderBinding;
import com.velrefen.draletra.ui.goals.reminders.ReminderDialog;

public final class ReminderClickListener implements View.OnClickListener {

    public final ReminderDialog dialog;

    public final int reminderId;
    public final int receiverCode;
    public final DialogReminderBinding binding;

    public ReminderClickListener(int i2, int i3, DialogReminderBinding dialogReminderBinding, ReminderDialog reminderDialog) {
        this.dialog = reminderDialog;
        this.reminderId = i2;
        this.receiverCode = i3;
        this.binding = dialogReminderBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReminderDialog reminderDialog = this.dialog;
        // When getContext() is null the click is ignored and nothing is built.
        if (reminderDialog.getContext() != null) {
            ReminderDialogLambda onGranted = new ReminderDialogLambda(this.reminderId, this.receiverCode, this.binding, reminderDialog);
            // The first callback only returns Unit; only the second runs onGranted.
            reminderDialog.checkExactAlarmPermission(() -> kotlin.Unit.INSTANCE, () -> {
                onGranted.invoke();
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
