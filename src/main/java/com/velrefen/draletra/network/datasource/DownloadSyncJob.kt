package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Runs a download sync with a 30 minute timeout, publishes the resulting sync state
 * and calls [sheet] at most once on the main thread.
 */
internal suspend fun downloadSyncJob(
    coordinator: SyncCoordinatorImpl,
    sheet: () -> Unit,
    request: Long,
    processed: List<*>
) {

    val mutex =  coordinator.mutableState

    // Calls the completion callback at most once.
    var sheetShown = false
    // The download sync and the finally block may both call this, and the flag keeps the callback
    // to a single run.
    val showSheetOnce: () -> Unit = {
        if (!sheetShown) {
            sheetShown = true
            sheet()
        }
    }

    var expectedException: Throwable? = null

    try {
        // 1_800_000 ms is 30 × 60 × 1000, or 30 minutes. A timeout lands in the
        // CancellationException branch.
        withTimeout(1_800_000L) {
            coordinator.performDownloadSync(request, showSheetOnce, processed)
        }
        mutex.value = SyncState.Success

    } catch (e: CancellationException) {
        // Rethrown after the completion callback has run.
        expectedException = e
        mutex.value = SyncState.Error(e)

    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().log("SyncCoordinator: download failed")
        FirebaseCrashlytics.getInstance().recordException(e)
        mutex.value = SyncState.Error(e)

    } finally {
        // This runs on success, failure and cancellation, so the callback fires unless the
        // download already fired it.
        withContext(NonCancellable + Dispatchers.Main) {
            showSheetOnce.invoke()
        }
        expectedException?.let { throw it }
    }
}
