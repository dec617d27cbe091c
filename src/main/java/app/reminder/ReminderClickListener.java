package app.reminder;

import android.view.View;

import com.velrefen.draletra.databinding.DialogReminderBinding;
import com.velrefen.draletra.ui.goals.reminders.ReminderDialog;

import app.factories.LazyValueSupplier;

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
        // Once the dialog has no context, the click does nothing. Otherwise the save step is
        // handed to the exact-alarm permission check rather than run here.
        if (reminderDialog.getContext() != null) {
            reminderDialog.checkExactAlarmPermission(new LazyValueSupplier(21), new ReminderDialogLambda(this.reminderId, this.receiverCode, this.binding, reminderDialog));
        }
    }
}
