package com.velrefen.draletra.bookshelf.presentation.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bookshelf.widget.BeldeZaFlowCollectJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher opens this when a bookshelf widget is placed: the user picks the collection it
 * shows. Leaving without a choice cancels the widget.
 */
class BeldeZaConfigureActivity : AppCompatActivity() {
    @JvmField
    val viewModelLazy: Lazy<BeldeZaConfigurationViewModel> = viewModel()

    @JvmField
    val updatesLazy: Lazy<BeldeZaUpdates> = inject()

    /** The dialog on screen (collections, or a failure with retry); replaced by each new one. */
    @JvmField
    var dialog: AppCompatDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val widgetId = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
        // Until a collection is saved, backing out tells the host to drop the widget.
        setResult(RESULT_CANCELED, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { BeldeZaFlowCollectJob().collectCollections(this@BeldeZaConfigureActivity, widgetId) }
                launch { BeldeZaFlowCollectJob().collectEvents(this@BeldeZaConfigureActivity, widgetId) }
            }
        }
    }

    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }
}
