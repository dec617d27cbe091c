/*
 * Runs the upload sync under a timeout, records Success or Error in the coordinator's state, and
 * then runs the completion action on the main thread. Other exceptions are logged to Crashlytics
 * and not rethrown. Cancellation is rethrown only after the action has run.
 */
package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import sync2.SyncAccCompletionAction

/**
 * Runs an upload sync with a 30 minute timeout, publishes the resulting sync state
 * and runs [request] on the main thread.
 */
internal suspend fun uploadSyncJob(
    coordinator: SyncCoordinatorImpl,
    request: SyncAccCompletionAction
) {
    val mutex = coordinator.mutableState

    var expectedException: Throwable? = null

    try {
        // 1_800_000 ms is 30 minutes; on timeout a TimeoutCancellationException goes to the
        // cancellation branch.
        withTimeout(1_800_000L) {
            coordinator.performUploadSync()
        }
        mutex.value = SyncState.Success

    } catch (e: CancellationException) {
        // Kept so that finally can rethrow it after the action.
        expectedException = e
        mutex.value = SyncState.Error(e)

    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().log("SyncCoordinator: upload failed")
        FirebaseCrashlytics.getInstance().recordException(e)
        mutex.value = SyncState.Error(e)

    } finally {
        // NonCancellable lets this run even after cancellation, so the action runs in every
        // outcome.
        withContext(NonCancellable + Dispatchers.Main) {
            request.invoke()
        }
        expectedException?.let { throw it }
    }
}
