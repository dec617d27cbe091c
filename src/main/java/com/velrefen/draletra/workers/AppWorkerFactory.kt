/*
 * Creates the app's WorkManager workers with their dependencies, picking the worker by comparing
 * the requested class name with the three classes it knows. Each dependency is a provider that is
 * called only when its worker is built, so nothing is created for a name that doesn't match.
 * Returning null for any other name lets WorkManager fall back to its default way of creating
 * workers.
 */
package com.velrefen.draletra.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.velrefen.draletra.book_catalog.data.CatalogSubmissionWorker
import com.velrefen.draletra.book_catalog.domain.SubmitCatalogBookUseCase
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaUpdater
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaWorker
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.network.datasource.CloudSyncManager
import com.velrefen.draletra.subscription.SubscriptionState

class AppWorkerFactory(
    private val cloudSyncManagerProvider: () -> CloudSyncManager,
    private val dataStoreManagerProvider: () -> DataStoreManager,
    private val submitCatalogBookUseCaseProvider: () -> SubmitCatalogBookUseCase,
    private val beldeZaUpdaterProvider: () -> BeldeZaUpdater,
    private val syncAccess: () -> SubscriptionState,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        // Names are compared exactly with each worker's fully qualified class name.
        return when {
            workerClassName.equals(BeldeZaWorker::class.java.name) -> BeldeZaWorker(
                appContext,
                workerParameters,
                beldeZaUpdaterProvider()
            )

            workerClassName.equals(CatalogSubmissionWorker::class.java.name) -> CatalogSubmissionWorker(
                appContext,
                workerParameters,
                submitCatalogBookUseCaseProvider()
            )

            // syncAccess is passed as a function rather than its current value, so the worker
            // reads the subscription state when it runs, not when it is created.
            workerClassName.equals(CloudSyncWorker::class.java.name) -> CloudSyncWorker(
                appContext,
                workerParameters,
                cloudSyncManagerProvider(),
                dataStoreManagerProvider(),
                syncAccess
            )

            else -> null
        }
    }
}
