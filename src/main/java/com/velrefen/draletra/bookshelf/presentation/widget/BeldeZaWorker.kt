/*
 * Runs one widget refresh through the updater and reports success if it works; since
 * runAttemptCount starts at zero, a failing refresh is retried twice, then fails.
 */
package com.velrefen.draletra.bookshelf.presentation.widget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class BeldeZaWorker(
    context: Context,
    parameters: WorkerParameters,
    private val updater: BeldeZaUpdater,
) : CoroutineWorker(context, parameters) {
    override suspend fun doWork(): Result = if (updater.refreshWidgets()) {
        Result.success()
    } else if (runAttemptCount < 2) {
        Result.retry()
    } else {
        Result.failure()
    }
}
