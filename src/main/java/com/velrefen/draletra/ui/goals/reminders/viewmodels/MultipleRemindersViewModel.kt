package com.velrefen.draletra.ui.goals.reminders.viewmodels

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import com.velrefen.draletra.ui.goals.reminders.usecase.DisableReminderUseCase
import com.velrefen.draletra.ui.goals.reminders.usecase.GetRemindersUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class MultipleRemindersViewModel(
    private val remindersUseCase: GetRemindersUseCase,
    private val disableUseCase: DisableReminderUseCase,
    val alarmHelper: AlarmHelper,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * replay = 1 lets a collector that subscribes later still receive the latest list.
     */
    private val reminderEvents = MutableSharedFlow<List<ReminderSettings>>(replay = 1)
    val reminders: SharedFlow<List<ReminderSettings>> = reminderEvents.asSharedFlow()

    /**
     * Handles the alarm intent with the given request code and intent.
     *
     * @param requestCode The request code associated with the alarm.
     * @param intent The intent used to schedule or cancel the alarm.
     *
     * This method cancels an existing alarm using the provided request code and intent.
     */
    fun handleAlarmIntent(requestCode: Int, intent: Intent) {
        alarmHelper.cancelAlarm(requestCode, intent)
    }

    /**
     * Disables a reminder associated with the given ID and reloads the reminders list.
     *
     * @param id The ID of the reminder to be disabled.
     *
     * This method launches a coroutine to disable the reminder using a use case and then
     * reloads the list of reminders. Exceptions are logged to Firebase Crashlytics.
     */
    fun disableReminderAndReload(id: Int) {
        viewModelScope.launch {
            try {
                // The disable finishes before the reload starts, so the reload reads the updated
                // state.
                disableUseCase.disableReminder(id)
                // loadReminders launches its own coroutine, so its failures are logged there and
                // never reach this catch.
                loadReminders()
            } catch (e: Exception) {
                Firebase.crashlytics.recordException(e)
            }
        }
    }

    /**
     * Loads the list of reminders and emits it to the flow.
     *
     * This method launches a coroutine to fetch the reminders from the use case and
     * emits them to the `reminderEvents` flow. It handles any exceptions by logging
     * them to Firebase Crashlytics.
     */
    fun loadReminders() {
        viewModelScope.launch(ioDispatcher) {
            try {
                // false means the list holds every reminder, enabled or not.
                val list = remindersUseCase.getReminders(false)
                reminderEvents.emit(list)
            } catch (t: Throwable) {
                // Any failure while loading or emitting is recorded, and no list is emitted for
                // this load.
                Firebase.crashlytics.recordException(t)
            }
        }
    }
}
