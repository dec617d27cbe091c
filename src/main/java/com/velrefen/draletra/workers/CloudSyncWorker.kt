/*
 * Runs a cloud sync for the signed-in user when the subscription state allows it, then saves the
 * completion time. It checks that the user has an email and matches the owner id in the input.
 * After the sync it checks that user again, so a result is never recorded for an account that
 * changed mid-run. With the libraryOnly flag it only updates book progress, using a per-user flag
 * in private shared preferences to mark when that upload is confirmed.
 */
package com.velrefen.draletra.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseUser
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.network.datasource.CloudSyncManager
import com.velrefen.draletra.network.datasource.isRetryable
import com.velrefen.draletra.subscription.SubscriptionState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

class CloudSyncWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val cloudSyncManager: CloudSyncManager,
    private val dataStoreManager: DataStoreManager,
    private val syncAccess: () -> SubscriptionState = { SubscriptionState.Unknown },
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val currentUser = ParseUser.getCurrentUser()
            ?.takeIf { !it.email.isNullOrBlank() }
        // No signed-in user, or one without an email, fails the work without a retry.
        val userId = currentUser?.objectId
            ?: return Result.Failure()
        // Without an ownerId input the job belongs to whoever is signed in. With one, it fails
        // unless that user is the one signed in.
        val ownerId = inputData.getString(USER_ID_KEY) ?: userId
        if (userId != ownerId) return Result.Failure()

        return when (syncAccess()) {
            is SubscriptionState.Active -> try {
                if (inputData.getBoolean("libraryOnly", false)) {
                    val preferences = applicationContext.getSharedPreferences(
                        UPLOAD_RECONCILIATION_PREFERENCES,
                        android.content.Context.MODE_PRIVATE,
                    )
                    val key = "$UPLOAD_RECONCILIATION_CONFIRMED_PREFIX$userId"
                    // True until a library-only run has been confirmed for this user: the first
                    // run passes true, and once the flag is committed, later runs pass false.
                    val shouldSyncProgress = !preferences.getBoolean(key, false)
                    cloudSyncManager.updateBookProgress(shouldSyncProgress, userId)
                    // The reconciliation is only confirmed for the account it ran for.
                    if (ParseUser.getCurrentUser()?.objectId != userId) {
                        throw IllegalStateException("Upload account changed")
                    }
                    // commit() writes synchronously and returns false on failure. Throwing lets
                    // the catch below choose retry or failure instead of reporting success without
                    // the flag saved.
                    if (!preferences.edit().putBoolean(key, true).commit()) {
                        throw IllegalStateException("Could not persist reconciliation")
                    }
                } else {
                    cloudSyncManager.sync()
                }
                if (ParseUser.getCurrentUser()?.objectId != userId) return Result.Failure()
                dataStoreManager.saveTimestamp(System.currentTimeMillis())
                Result.success()
            } catch (error: TimeoutCancellationException) {
                Result.Retry()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                FirebaseCrashlytics.getInstance().log("Cloud sync worker failed")
                FirebaseCrashlytics.getInstance().recordException(error)
                // Whether the error is worth another attempt is left to isRetryable.
                if (isRetryable(error)) Result.Retry() else Result.Failure()
            }

            SubscriptionState.Free -> Result.Failure()
            // An unknown subscription state is retried later, while Free fails for good.
            SubscriptionState.Unknown -> Result.Retry()
        }
    }

    companion object {
        private const val USER_ID_KEY = "ownerId"
        private const val UPLOAD_RECONCILIATION_PREFERENCES = "library-upload-reconciliation"
        private const val UPLOAD_RECONCILIATION_CONFIRMED_PREFIX = "confirmed-v1-"
    }
}
