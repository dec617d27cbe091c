/*
 * Schedules a one-time WorkManager job that uploads only the library of the signed-in Parse user.
 * It returns without doing anything if Play services are unavailable, there is no current user,
 * the email is null or blank, or the objectId is null. The job runs only with a network connection
 * and is queued under a unique name per owner.
 */
@file:JvmName("CloudSyncWorkerKt")

package com.velrefen.draletra.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.parse.ParseUser
import java.util.concurrent.TimeUnit

fun enqueueLibraryUpload(context: Context, isPlayServicesAvailable: Boolean) {
    if (!isPlayServicesAvailable) return
    val user = ParseUser.getCurrentUser() ?: return
    val userEmail = user.email

    // Users without an email, such as anonymous sessions, never get an upload queued.
    if (userEmail.isNullOrBlank()) return
    val ownerId = user.objectId ?: return
    // The worker receives ownerId and libraryOnly=true; if it asks to retry, WorkManager waits 30
    // seconds and then doubles each delay.
    val request = OneTimeWorkRequestBuilder<CloudSyncWorker>()
        .setInputData(
            androidx.work.workDataOf(
                "ownerId" to ownerId,
                "libraryOnly" to true
            )
        )
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)

        .addTag("cloud-sync")
        .build()

    // With APPEND_OR_REPLACE, a repeated call for the same owner chains after work that is still
    // pending. If the earlier work failed or was cancelled, a new chain starts.
    WorkManager.getInstance(context).enqueueUniqueWork(
        "library-upload-${ownerId}",
        ExistingWorkPolicy.APPEND_OR_REPLACE,
        request
    )
}
