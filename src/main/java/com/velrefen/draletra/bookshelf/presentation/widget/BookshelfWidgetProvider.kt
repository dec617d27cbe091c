package com.velrefen.draletra.bookshelf.presentation.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle
import app.bookshelf.widget.BeldeZaRemovalJob
import com.velrefen.draletra.bookshelf.domain.usecase.RemoveBeldeZaUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The home-screen bookshelf widget ("BeldeZa"): the launcher's updates reach BeldeZaUpdates. */
class BookshelfWidgetProvider : AppWidgetProvider(), KoinComponent {
    val removeWidgetUseCaseLazy: Lazy<RemoveBeldeZaUseCase> = inject()
    private val updatesLazy: Lazy<BeldeZaUpdates> = inject()

    override fun onEnabled(context: Context) {
        updatesLazy.value.startPeriodicRefresh()
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updatesLazy.value.refreshWidgets()
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        updatesLazy.value.refreshWidgets()
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // The removed widgets' saved collections are dropped before the broadcast is finished.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                BeldeZaRemovalJob().runRemoval(this@BookshelfWidgetProvider, appWidgetIds)
            } finally {
                pending.finish()
            }
        }
    }

    override fun onDisabled(context: Context) {
        updatesLazy.value.stopPeriodicRefresh()
    }
}
