/*
 * Schedules and cancels catalog uploads through WorkManager. Each id gets its own unique work name
 * with KEEP, so enqueuing an id that still has unfinished work keeps the existing request. Every
 * request needs a connected network and carries the catalog-submissions tag. drain looks up work
 * by that tag and cancels each unfinished item, blocking until each cancel completes before
 * starting the next.
 */
package com.velrefen.draletra.book_catalog.data

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import kotlinx.coroutines.runInterruptible

class WorkManagerCatalogSubmissionScheduler(
    val context: Context,
) : CatalogSubmissionScheduler {
    override fun enqueue(submissionId: String) {
        // The id travels under the submission input key, which is the key CatalogSubmissionWorker
        // reads.
        OneTimeWorkRequestBuilder<CatalogSubmissionWorker>()
            .setInputData(workDataOf("submission" to submissionId))
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .addTag("catalog-submissions")
            .build()
            .let { request ->
                WorkManager
                    .getInstance(context)
                    .enqueueUniqueWork(
                        "catalog-submission-$submissionId",
                        ExistingWorkPolicy.KEEP,
                        listOf(request),
                    )
            }
    }

    override suspend fun drain() {
        // runInterruptible lets cancelling the calling coroutine interrupt the blocking get calls.
        // It runs on the caller's dispatcher, which the repository sets to IO.
        runInterruptible {
            WorkManager
                .getInstance(context)
                .getWorkInfosByTag("catalog-submissions")
                .get()
                .filterNot { it.state.isFinished }
                .forEach {
                    WorkManager
                        .getInstance(context)
                        .cancelWorkById(it.id)
                        .result
                        .get()
                }
        }
    }
}
