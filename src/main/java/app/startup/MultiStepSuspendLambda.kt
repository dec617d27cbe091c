package app.startup

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.receivers.DailyReminderReceiver
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportAuthenticationStatus
import com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryImportViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionViewModel
import com.velrefen.draletra.ui.goals.reminders.usecase.GetRemindersUseCase
import com.velrefen.draletra.ui.goals.reminders.usecase.ScheduleActiveRemindersUseCase
import com.velrefen.draletra.ui.session.AddSessionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs one of several small coroutine jobs, picked by [caseIndex], against [target] using [flag].
 */
class MultiStepSuspendLambda(private val caseIndex: Int, private var flag: Boolean, private val target: Any) {
    /**
     * caseIndex 0, 1, 2, 5 or 6 selects a job (jobs 3, 4 and the finish-book fallback stand in
     * OtherMultiStepSuspendLambda), any other value runs none. target must have the type that job
     * casts to, or a ClassCastException is thrown.
     */
    suspend fun run() {
        when (caseIndex) {
            0 -> runAppStartup(target as DraletraApp)
            1 -> runSolnoRen(target as AddSessionViewModel)
            2 -> runReminders(target as ScheduleActiveRemindersUseCase)
            5 -> runShareDialog(target as ShareSessionViewModel)
            6 -> runKindleImport(target as KindleLibraryImportViewModel)
        }
    }

    private suspend fun runAppStartup(draletraApp: DraletraApp) {
        // The dark-mode preference is read on the app's dispatcher, so the night mode below is set
        // only after that read returns (AppBackgroundTask's fifth task, DeviceThemeSync, reads it).
        val darkMode: Boolean = withContext(draletraApp.dispatcher) { AppBackgroundTask.DeviceThemeSync.run(draletraApp) as Boolean }
        val dataStoreManager2 = draletraApp.dataStoreManager
        // Without a theme override the app follows the system night mode.
        val nightMode = if (dataStoreManager2.loadUser() == true) {
            if (darkMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        } else {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(nightMode)
        // Runs only after setDefaultNightMode, so it follows the applied theme.
        draletraApp.themeApplied.complete(Unit)
    }

    private suspend fun runSolnoRen(viewModel: AddSessionViewModel) {
        // Read-modify-write: only the session-share dialog setting changes before the preferences
        // are saved back.
        val userPreferences = viewModel.fetchPreferencesUseCase.fetchPreferences()
        userPreferences.showSolnoRenDialog = flag
        viewModel.updatePreferencesUseCase.updatePreferences(userPreferences)
    }

    private suspend fun runReminders(useCase: ScheduleActiveRemindersUseCase) {
        val reminders = GetRemindersUseCase().getReminders(true)
        // An empty list does nothing. With flag true, each reminder is activated and scheduled.
        // With flag false, reminders are only marked inactive, and nothing here touches their
        // alarms.
        if (reminders.isNotEmpty() && flag) {
            for (reminder in reminders) {
                reminder.enabled = true
                // Reminders with no request code all use 244, so they share the same code.
                val requestCode = reminder.id ?: 244
                val timestamp = reminder.time
                // A reminder with no time is still marked active but gets no alarm.
                if (timestamp != null) {
                    val alarmHelper = useCase.alarmHelper
                    val intent = Intent(useCase.context, DailyReminderReceiver::class.java).apply {
                        putExtra("DAILY_RECEIVER_CODE_KEY", requestCode)
                        flags = 335577088
                        action = "com.twodoor.draletra.ACTION_DAILY_REMINDER"
                    }
                    alarmHelper.scheduleAlarm(intent, timestamp, true, requestCode)
                }
            }
        } else if (reminders.isNotEmpty()) {
            var i = 0
            while (i < reminders.size) {
                reminders[i].enabled = false
                i++
            }
        }
    }

    private suspend fun runShareDialog(viewModel: ShareSessionViewModel) {
        val useCase = viewModel.setShowDetailedFlowSolnoRenDialogUseCase
        // The flag is written on Dispatchers.IO, and this job suspends until that write finishes.
        withContext(Dispatchers.IO) { useCase(flag) }
    }

    private suspend fun runKindleImport(viewModel: KindleLibraryImportViewModel) {
        val status = if (flag) BooksImportAuthenticationStatus.SIGNED_IN else BooksImportAuthenticationStatus.SIGNED_OUT
        viewModel.dataStoreManager.saveAuthenticationStatus(status)
    }

}
