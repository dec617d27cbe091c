package app.startup

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryError
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryErrorKind
import com.velrefen.draletra.book_discovery.presentation.common.DiscoveryMessage
import com.velrefen.draletra.book_discovery.presentation.common.rethrowIfCancellation
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryViewModel
import com.velrefen.draletra.book_discovery.presentation.lists.DiscoveryListUiState
import com.velrefen.draletra.book_discovery.presentation.lists.DiscoveryListViewModel
import com.velrefen.draletra.receivers.DailyReminderReceiver
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportAuthenticationStatus
import com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryImportViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionViewModel
import com.velrefen.draletra.ui.goals.reminders.usecase.GetRemindersUseCase
import com.velrefen.draletra.ui.goals.reminders.usecase.ScheduleActiveRemindersUseCase
import com.velrefen.draletra.ui.ratings.dialog.FinishBookDialog
import com.velrefen.draletra.ui.session.AddSessionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import sharing.ShowDetailedShareDialogLambda

/**
 * Runs one of several small coroutine jobs, picked by [caseIndex], against [target] using [flag].
 */
class MultiStepSuspendLambda(private val caseIndex: Int, private var flag: Boolean, private val target: Any) {
    /**
     * caseIndex 0 to 6 selects a job, and any other value runs the finish-book job. target must
     * have the type that job casts to, or a ClassCastException is thrown.
     */
    suspend fun run() {
        when (caseIndex) {
            0 -> runAppStartup(target as DraletraApp)
            1 -> runSolnoRen(target as AddSessionViewModel)
            2 -> runReminders(target as ScheduleActiveRemindersUseCase)
            3 -> runDiscovery(target as DiscoveryViewModel)
            4 -> runDiscoveryList(target as DiscoveryListViewModel)
            5 -> runShareDialog(target as ShareSessionViewModel)
            6 -> runKindleImport(target as KindleLibraryImportViewModel)
            else -> runFinishBook(target as FinishBookDialog)
        }
    }

    private suspend fun runAppStartup(draletraApp: DraletraApp) {
        // The dark-mode preference is read on the app's dispatcher, so the night mode below is set
        // only after that read returns.
        val darkMode: Boolean = withContext(draletraApp.dispatcher, AppStartupLambda(draletraApp, null, 5))
        val dataStoreManager2 = draletraApp.dataStoreManager
        // Without a theme override the app follows the system night mode.
        val nightMode = if (dataStoreManager2.isThemeOverrideEnabled()) {
            if (darkMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        } else {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(nightMode)
        // Runs only after setDefaultNightMode, so it follows the applied theme.
        draletraApp.themeApplied.X(Unit)
    }

    private suspend fun runSolnoRen(viewModel: AddSessionViewModel) {
        // Read-modify-write: only the session-share dialog setting changes before the preferences
        // are saved back.
        val userPreferences = viewModel.fetchUserPreferencesUseCase.fetch()
        userPreferences.setShowSolnoRenDialog(flag)
        viewModel.updateUserPreferencesUseCase.save(userPreferences)
    }

    private suspend fun runReminders(useCase: ScheduleActiveRemindersUseCase) {
        val reminders = GetRemindersUseCase.getReminders(true)
        // An empty list does nothing. With flag true, each reminder is activated and scheduled.
        // With flag false, reminders are only marked inactive, and nothing here touches their
        // alarms.
        if (reminders.isNotEmpty() && flag) {
            for (reminder in reminders) {
                reminder.active = true
                // Reminders with no request code all use 244, so they share the same code.
                val requestCode = reminder.requestCode ?: 244
                val timestamp = reminder.time?.toLong()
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
                reminders[i].active = false
                i++
            }
        }
    }

    private suspend fun runDiscovery(viewModel: DiscoveryViewModel) {
        try {
            viewModel.refreshDiscoveryCatalogUseCase.repository.refreshCatalog(flag)
        } catch (cause: Exception) {
            rethrowIfCancellation(cause)
            // Any other failure leaves the catalog as it was and only shows ACTION_FAILED.
            viewModel.uiState.update { state ->
                state.copy(message = DiscoveryMessage.ACTION_FAILED)
            }
        }
    }

    private suspend fun runDiscoveryList(viewModel: DiscoveryListViewModel) {
        try {
            val listId = viewModel.listId
            val repository = viewModel.refreshDiscoveryListUseCase.repository
            // Inside the try, so a non-positive listId skips refreshList and is reported as the
            // STORAGE error below.
            require(listId > 0L)
            repository.refreshList(listId, flag)
        } catch (cause: Exception) {
            rethrowIfCancellation(cause)
            // Every failure is reported as STORAGE, whatever its cause, and only the current
            // resource is carried over.
            viewModel.uiState.update { state ->
                DiscoveryListUiState(state.resource, DiscoveryError(DiscoveryErrorKind.STORAGE, null, null))
            }
        }
    }

    private suspend fun runShareDialog(viewModel: ShareSessionViewModel) {
        val useCase = viewModel.setShowDetailedFlowSolnoRenDialogUseCase
        // The flag is written on Dispatchers.IO, and this job suspends until that write finishes.
        withContext(Dispatchers.IO, ShowDetailedShareDialogLambda(useCase, flag, null, 13))
    }

    private suspend fun runKindleImport(viewModel: KindleLibraryImportViewModel) {
        val status = if (flag) BooksImportAuthenticationStatus.SIGNED_IN else BooksImportAuthenticationStatus.SIGNED_OUT
        viewModel.dataStoreManager.saveKindleAuthenticationStatus(status)
    }

    private suspend fun runFinishBook(dialog: FinishBookDialog) {
        val dataStoreManager = dialog.dataStoreManager
        dataStoreManager.saveFinishBookDialogFlag(flag)
    }
}
