package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject

/**
 * Per-object fallback uploads, used when [CloudSyncManagerImpl.uploadItems]
 * threw, so one failing object doesn't stop the others. The first failure is
 * rethrown once every object has been tried.
 */
internal class PendingBatchUpload(
    private val syncManager: CloudSyncManagerImpl
) {

    suspend fun uploadPending(
        modelClass: Class<*>,
        pending: List<Pair<ParseObject, String>>
    ) {
        // Only the first failure is kept; later ones are just logged.
        var firstError: Exception? = null
        for ((parseObj, _) in pending) {
            // Objects are sent one at a time; cancellation stops the loop at once, leaving the
            // rest untried.
            try { syncManager.uploadObject(parseObj) }
            catch (e: kotlinx.coroutines.CancellationException) { throw e }
            catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("uploadDataWithBatching failed for ${modelClass.simpleName} / ${e.message}")
                if (firstError == null) firstError = e
            }
        }
        // Throws only after every object has been tried.
        firstError?.let { throw it }
    }
}
