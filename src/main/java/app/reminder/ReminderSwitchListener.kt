/*
 * Reacts to a reminder switch being toggled on the multiple-reminders screen. Turning it on opens
 * a ReminderDialog carrying the reminder's id and receiver code, whose two callbacks both run the
 * same fragment action. Turning it off launches a view-model task for the reminder, cancels the
 * alarm matching the receiver code and resets the switch label.
 */
package app.reminder

import android.content.Intent
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.startup.MultiTaskLambda
import com.google.android.material.materialswitch.MaterialSwitch
import com.twodoor.draletra.R
import com.velrefen.draletra.receivers.DailyReminderReceiver
import com.velrefen.draletra.ui.goals.reminders.MultipleRemindersFragment
import com.velrefen.draletra.ui.goals.reminders.ReminderDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import onboarding.DispatchingLambda

class ReminderSwitchListener(
    val reminderId: Int,
    val receiverCode: Int,
    val fragment: MultipleRemindersFragment,
    val reminderSwitch: MaterialSwitch,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val lazyViewModel = fragment.viewModel
        if (isChecked) {
            val dialog = ReminderDialog()
            val args = bundleOf()
            // These argument keys must match the ones ReminderDialog reads back.
            args.putInt("reminder", reminderId)
            args.putInt("receiver_code", receiverCode)
            dialog.setArguments(args)
            // Each callback builds a fresh DispatchingLambda on the fragment with code 7 and runs
            // it immediately.
            dialog.reminderCallback = { DispatchingLambda(fragment, 7)() }
            dialog.callback = { DispatchingLambda(fragment, 7)() }
            // The dialog is shown through the parent fragment manager under the tag
            // ReminderDialog.
            dialog.show(fragment.getParentFragmentManager(), "ReminderDialog")
        } else {
            val value = lazyViewModel
            // The task runs in viewModelScope and is not awaited, so the alarm is cancelled and
            // the label reset before it finishes.
            value.viewModelScope.launch(
                block = MultiTaskLambda(value, reminderId, 3) as suspend CoroutineScope.() -> Unit
            )
            // receiverCode and the reminder's action select the alarm to cancel, as every
            // scheduler of a reminder sets them.
            val intent = Intent(fragment.requireContext(), DailyReminderReceiver::class.java)
                .setAction("com.twodoor.draletra.ACTION_DAILY_REMINDER")
            value.alarmHelper.cancelAlarm(receiverCode, intent)
            // The reminder_not_set string is formatted with reminderId.
            reminderSwitch.text = reminderSwitch.context.getString(R.string.reminder_not_set, reminderId)
        }
    }
}
