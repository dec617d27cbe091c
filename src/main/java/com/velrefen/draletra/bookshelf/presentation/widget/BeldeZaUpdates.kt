package com.velrefen.draletra.bookshelf.presentation.widget

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveBeldeZaChangesUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Keeps the home-screen bookshelf widgets current: redraws them when the widget data changes and
 * schedules a periodic redraw through BeldeZaWorker.
 */
@OptIn(FlowPreview::class)
class BeldeZaUpdates(
    private val context: Context,
    val widgetSource: ObserveBeldeZaChangesUseCase,
    private val scope: CoroutineScope,
    private val renderer: BeldeZaUpdater,
) {
    /** Watches the widget data while the app runs; started once by startPeriodicRefresh. */
    val updater: Job = scope.launch(start = CoroutineStart.LAZY) {
        widgetSource.widgetRepository.observeChanges()
            .debounce(500)
            .catch { }
            .collect { refreshWidgets() }
    }

    /** Redraws every placed bookshelf widget in the background. */
    fun refreshWidgets() {
        scope.launch { renderer.refreshWidgets() }
    }

    fun startPeriodicRefresh() {
        updater.start()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<BeldeZaWorker>(1, TimeUnit.HOURS).build(),
        )
    }

    fun stopPeriodicRefresh() {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }

    companion object {
        const val WORK_NAME = "bookshelf-widget-refresh"
    }
}
