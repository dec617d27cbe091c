/*
 * Lets the user choose a reminder time. The time text shows the calendar's time in the device's
 * 12- or 24-hour format, and a click on it goes to a dispatcher. The save button goes to a
 * ReminderClickListener built from the argument values, and cancel just dismisses. onTimePicked
 * writes the chosen hour and minute into the calendar field, which holds the dialog's picked time.
 */
package com.velrefen.draletra.ui.goals.reminders

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.timepicker.MaterialTimePicker
import clicks.ClickDispatcher
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.base.dialog.BaseRequestPermissionsDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogReminderBinding
import onboarding.DispatchingLambda
import org.koin.android.ext.android.inject
import app.reminder.ReminderClickListener
import java.util.Calendar

class ReminderDialog : BaseRequestPermissionsDialogFragment<DialogReminderBinding>(DialogStyle.MATCH_WIDTH) {
  /**
   * Lateinit, so reading it before it has been assigned throws
   * UninitializedPropertyAccessException.
   */
  lateinit var reminderCallback: (Int) -> Unit
  /** Runs, when set, before the dialog is dismissed by DispatchingLambda kind 8. */
  var callback: (() -> Unit)? = null
  /**
   * Starts at the moment the dialog is created. Only the hour and minute change later, so the
   * date, seconds and milliseconds stay as they were at creation.
   */
  val calendar: Calendar = Calendar.getInstance()
  val alarmHelper: AlarmHelper by inject()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return createDialogView(inflater, container, DialogReminderBinding::inflate)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Back presses and outside touches cannot close the dialog, so it closes only when dismissed
    // explicitly, as the cancel button does.
    isCancelable = false

    val binding = this.binding
    val timePicker = binding.timeText
    // Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when arguments
    // is null; the same holds for 244 below.
    val reminder = arguments?.getInt("reminder") ?: 1
    val receiverCode = arguments?.getInt("receiver_code") ?: 244

    timePicker.text = DateFormat.getTimeFormat(requireContext()).format(calendar.time)

    timePicker.setOnClickListener(ClickDispatcher(25, this, binding))

    binding.saveButton.setOnClickListener(ReminderClickListener(receiverCode, reminder, binding, this))

    binding.cancelButton.setOnClickListener {
      dismiss()
    }

    this.setDismissCallback { DispatchingLambda(this, 8)() }
  }

  /** The picked hour and minute go into the calendar and are shown in the time text. */
  fun onTimePicked(picker: MaterialTimePicker, timeText: TextView) {
    // The picker's hour is 0 to 23 whatever its display format, which matches HOUR_OF_DAY.
    calendar.set(Calendar.HOUR_OF_DAY, picker.hour)
    calendar.set(Calendar.MINUTE, picker.minute)
    timeText.text = DateFormat.getTimeFormat(requireContext()).format(calendar.time)
  }

  companion object
}
