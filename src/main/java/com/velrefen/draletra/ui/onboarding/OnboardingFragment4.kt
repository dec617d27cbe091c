/*
 * Shows a reminder-time field during onboarding, saves reminder settings to Realm and schedules
 * the daily reminder alarm. The time picker writes the confirmed hour and minute into a Calendar
 * that onViewCreated's click listener shares, and into reminderTimeMillis. The settings builders
 * and the scheduler later read reminderTimeMillis. createDefaultReminderSettings and
 * createReminderSettingsFromViews each save what they build. scheduleDailyReminderWithPermission
 * builds and saves settings from the views before it schedules. Both builders use id 1 and code
 * 244, the same code the alarm intent extra and request code carry.
 */
package com.velrefen.draletra.ui.onboarding

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velrefen.draletra.R
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.base.fragment.BaseRequestPermissionsFragment
import com.velrefen.draletra.databinding.FragmentOnboarding4Binding
import com.velrefen.draletra.receivers.DailyReminderReceiver
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import io.realm.Realm
import io.realm.RealmList
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class OnboardingFragment4 : BaseRequestPermissionsFragment<FragmentOnboarding4Binding>() {

    /**
     * Resolved from Koin lazily, on first use in the scheduling path.
     */
    private val alarmHelper by inject<AlarmHelper>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createView(inflater, container, FragmentOnboarding4Binding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One Calendar per view creation, reused by every picker opening, so the picker reopens at
        // the last confirmed time; before any pick it holds the current time.
        val calendar = Calendar.getInstance()
        val timeText = binding.reminderTimeText
        val isSystem24Hour = DateFormat.is24HourFormat(requireContext())

        // The pattern follows the system 24-hour setting, so 20:05 shows as 20:05, or as 08:05 PM
        // with a 12-hour clock and an English locale.
        val timeFormat = SimpleDateFormat(
            if (isSystem24Hour) "HH:mm" else "hh:mm a",
            Locale.getDefault()
        )

        timeText.setOnClickListener {
            showTimePicker(
                calendar = calendar,
                is24Hour = isSystem24Hour,
                timeText = timeText,
                fragment = this,
                format = timeFormat,
                clickedView = it)
        }

        // Before any pick the label shows the current time, not the 20:00 default.
        timeText.text = timeFormat.format(calendar.timeInMillis)


    }

    /**
     * Set to the instant the fragment is constructed, then overwritten by each confirmed pick and
     * by each formatDefaultTime call; the builders and the scheduler read whatever value it holds
     * last.
     */
    private var reminderTimeMillis: Long = Calendar.getInstance().timeInMillis

    private fun showTimePicker(
        calendar: Calendar,
        is24Hour: Boolean,
        timeText: TextView, fragment: OnboardingFragment4,
        format: SimpleDateFormat, clickedView: View) {

        // The picker is seeded from the shared Calendar in 0–23 hours, whichever clock format it
        // displays.
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(if (is24Hour) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setHour(hour)
            .setMinute(minute)
            .setTitleText(timeText.context.getString(R.string.text_selectreminder_title))
            .setTheme(R.style.DraletraThemeMaterialTimepicker)
            .build()

        // Only confirming updates state; cancelling or dismissing the picker leaves the Calendar,
        // the label and reminderTimeMillis unchanged.
        picker.addOnPositiveButtonClickListener {
                onTimePicked(calendar, picker, fragment, timeText, format, clickedView)
        }

        picker.show(fragment.childFragmentManager, "MATERIAL_TIME_PICKER")
    }

    private fun onTimePicked(calendar: Calendar, picker: MaterialTimePicker, fragment: OnboardingFragment4, timeText: TextView, format: SimpleDateFormat, clickedView: View) {
        // Only hour and minute change; the date and seconds stay as they were when the Calendar
        // was made, so picking 07:30 at 21:00 yields 07:30 of that same day.
        calendar.set(Calendar.HOUR_OF_DAY, picker.hour)
        calendar.set(Calendar.MINUTE, picker.minute)
        fragment.reminderTimeMillis = calendar.timeInMillis
        timeText.text = format.format(calendar.timeInMillis)
    }

    private fun saveReminderSettings(reminderSettings: ReminderSettings) {

        // Any exception thrown in the coroutine, including Realm errors, is recorded to
        // Crashlytics instead of crashing the app.
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            Firebase.crashlytics.recordException(throwable)
        }

        // A new scope per call, not tied to the fragment's lifecycle, so the caller returns before
        // the write finishes and the write outlives the fragment.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch(errorHandler) {
            // The Realm instance is opened on the IO thread and closed by use once the transaction
            // ends; executeTransaction commits, or cancels if saveToRealm throws.
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    saveToRealm(reminderSettings, it)
                }
            }
        }
    }

    private fun saveToRealm(reminderSettings: ReminderSettings, realm: Realm) {
        // Inserts the object, or updates the stored one when an object with the same primary key
        // exists.
        realm.insertOrUpdate(reminderSettings)
    }

    fun createDefaultReminderSettings() : ReminderSettings {
        return ReminderSettings().apply {
            days = RealmList("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
            // formatDefaultTime also sets reminderTimeMillis to 20:00 today, and it runs first, so
            // the next line's time stores that instant, not a picked time.
            timeLabel = formatDefaultTime()
            id = 1
            time = reminderTimeMillis
            enabled = true
            pendingIntentReceiverCode = 244

            // The save is only started here; the settings are returned before they are written.
            saveReminderSettings(this)
        }
    }

    private fun formatDefaultTime() : String {
        // Milliseconds are not reset, so the instant keeps the current millisecond value.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 20)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }

        val is24Hour = DateFormat.is24HourFormat(requireContext())
        val pattern = if (is24Hour) "HH:mm" else "hh:mm a"

        // A side effect that callers of createDefaultReminderSettings rely on for the stored time.
        reminderTimeMillis = calendar.timeInMillis

        return SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)
    }

    fun createReminderSettingsFromViews(): ReminderSettings {
        return ReminderSettings().apply {
            updateDaysFromViews(
                mon = binding.moView,
                tue = binding.tuView,
                wed = binding.weView,
                thu = binding.thView,
                fri = binding.frView,
                sat = binding.saView,
                sun = binding.suView
            )
            // The label is whatever the text view shows: the picked time, or the time of view
            // creation if nothing was picked. It is null if the view has no text.
            timeLabel = binding.reminderTimeText.text?.toString()
            id = 1
            time = reminderTimeMillis
            enabled = true
            pendingIntentReceiverCode = 244

            saveReminderSettings(this)
        }
    }

    fun scheduleDailyReminderWithPermission() {
        // Does nothing while the fragment has no context; otherwise it schedules only when the
        // exact-alarm check reports granted, and a denial is ignored.
        context?.let { ctx ->
            checkExactAlarmPermission(
                onDenied = ::doNothing,
                onGranted = {
                    scheduleDailyReminder(ctx)
                }
            )
        }
    }

    private fun doNothing() {
        // Do nothing
    }

    private fun scheduleDailyReminder(context: Context) {
        test(context, alarmHelper, DailyReminderReceiver::class.java, reminderTimeMillis)
    }

    private fun test(context: Context, alarmHelper: AlarmHelper, receiver: Class<out BroadcastReceiver>, startTimeInMillis: Long) {

        // Building these settings also saves them, so each scheduling writes the settings with id
        // 1 again.
        val settings = createReminderSettingsFromViews()

        Intent(context, receiver).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK

            // Extra code 244 matches the request code and pendingIntentReceiverCode used by both
            // builders.
            action = "com.twodoor.draletra.ACTION_DAILY_REMINDER"
            putExtra("DAILY_RECEIVER_CODE_KEY", 244)

        }.let { intent ->
            alarmHelper.scheduleAlarm(
                intent = intent,
                automationLastDate = startTimeInMillis,
                hasReminderOptions = true,
                pendingIntentRequestCode = 244,
            )
        }
    }

    companion object {
        fun newInstance() = OnboardingFragment4()
    }

}
