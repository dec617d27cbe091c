/*
 * Realm transaction that writes one reminder's settings from the dialog's views. It loads the
 * ReminderSettings row with the given id, or starts a new object, then copies the receiver code,
 * weekdays, time, enabled flag and time label onto it. Realm runs execute inside a write
 * transaction, so changes to a row found by the query are saved there, while a new object is
 * stored explicitly at the end.
 */
package app.reminder;

import com.velrefen.draletra.databinding.DialogReminderBinding;
import com.velrefen.draletra.ui.goals.reminders.ReminderDialog;
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;

public final class ReminderSaveTransaction implements Realm.Transaction {

    public final int reminderId;

    public final int receiverCode;
    public final DialogReminderBinding binding;
    public final ReminderDialog dialog;

    public ReminderSaveTransaction(int i2, int i3, DialogReminderBinding dialogReminderBinding, ReminderDialog reminderDialog) {
        this.reminderId = i2;
        this.receiverCode = i3;
        this.binding = dialogReminderBinding;
        this.dialog = reminderDialog;
    }

    @Override // io.realm.Realm.Transaction
    public final void execute(Realm realm) {
        DialogReminderBinding dialogReminderBinding = this.binding;
        RealmQuery realmQuery = realm.where(ReminderSettings.class);
        int id = this.reminderId;
        realmQuery.equalTo("id", Integer.valueOf(id));
        ReminderSettings reminderSettings = (ReminderSettings) realmQuery.findFirst();
        // No row with this id means a fresh object, which gets its id filled in at the end.
        if (reminderSettings == null) {
            reminderSettings = new ReminderSettings();
        }
        reminderSettings.setPendingIntentReceiverCode(this.receiverCode);
        // The days list is reset to an empty list before updateDaysFromViews reads the seven day
        // views, so the stored days start from nothing on every save.
        reminderSettings.setDays(new RealmList<>());
        reminderSettings.updateDaysFromViews(dialogReminderBinding.mondayView, dialogReminderBinding.tuesdayView, dialogReminderBinding.wednesdayView, dialogReminderBinding.thursdayView, dialogReminderBinding.fridayView, dialogReminderBinding.saturdayView, dialogReminderBinding.sundayView);
        // The time is the dialog calendar's current value in epoch milliseconds.
        reminderSettings.setTime(this.dialog.getCalendar().getTimeInMillis());
        reminderSettings.setEnabled(Boolean.TRUE);
        CharSequence text = dialogReminderBinding.timeLabel.getText();
        // When the label's text is null, a null label is stored.
        reminderSettings.setTimeLabel(text != null ? text.toString() : null);
        // A new settings object is not managed yet, so it gets its id and is stored
        if (reminderSettings.getId() == null) {
            reminderSettings.setId(id);
            realm.copyToRealmOrUpdate(reminderSettings);
        }
    }
}
