package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Runs an upload sync followed by a download sync, each with a 30 minute timeout,
 * publishes the resulting sync state and calls [sheet] at most once on the main thread.
 */
internal suspend fun uploadThenDownloadSyncJob(
    coordinator: SyncCoordinatorImpl,
    sheet: () -> Unit,
    request: List<*>
) {
    val mutex = coordinator.mutableState

    // Calls the completion callback at most once.
    var sheetShown = false
    val showSheetOnce: () -> Unit = {
        if (!sheetShown) {
            sheetShown = true
            sheet()
        }
    }

    var expectedException: Throwable? = null

    try {
        // The upload must finish first, so a failure or timeout here skips the download. Each
        // phase has its own 30 minute limit, so the job can take up to 60.
        withTimeout(1_800_000L) {
            coordinator.performUploadSync()
        }
        withTimeout(1_800_000L) {
            coordinator.performDownloadSync(0L, showSheetOnce, request)
        }
        // Success is published only when both phases complete.
        mutex.value = SyncState.Success

    } catch (e: CancellationException) {
        expectedException = e
        mutex.value = SyncState.Error(e)

    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().log("SyncCoordinator: upload-then-download failed")
        FirebaseCrashlytics.getInstance().recordException(e)
        mutex.value = SyncState.Error(e)

    } finally {
        // This covers runs where the download never called the callback, including an upload
        // failure.
        withContext(NonCancellable + Dispatchers.Main) {
            showSheetOnce.invoke()
        }
        expectedException?.let { throw it }
    }
}
