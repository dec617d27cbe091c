/*
 * Runs one staged upload as a WorkManager job by passing the submission id from its input data to
 * the repository's remove. A missing id or a false result ends as failure, which WorkManager does
 * not retry.
 */
package com.velrefen.draletra.book_catalog.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.velrefen.draletra.book_catalog.domain.SubmitCatalogBookUseCase

class CatalogSubmissionWorker(
    context: Context,
    parameters: WorkerParameters,
    private val submitUseCase: SubmitCatalogBookUseCase,
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork() = inputData.getString("submission")
        ?.let { submitUseCase.repository.remove(it) }
        ?.let { if (it) Result.success() else Result.failure() }
        ?: Result.failure()

    companion object
}
