package com.velrefen.draletra.bookshelf.presentation.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.bookshelf.widget.AddWidgetClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.twodoor.draletra.R

/**
 * Asks the launcher to pin a bookshelf widget. Where the launcher can't pin, a dialog offers to
 * retry, to open the app's settings, or to give up.
 */
class AddBookshelfWidgetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWidgetPinOrFinish()
    }

    fun requestWidgetPinOrFinish() {
        val manager = AppWidgetManager.getInstance(this)
        val provider = ComponentName(this, BookshelfWidgetProvider::class.java)
        if (manager.isRequestPinAppWidgetSupported && manager.requestPinAppWidget(provider, null, null)) {
            finish()
            return
        }
        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.shelf_widget_add_failed)
            .setPositiveButton(R.string.shelf_retry, AddWidgetClickListener(this, 0))
            .setNeutralButton(R.string.shelf_widget_open_settings, AddWidgetClickListener(this, 1))
            .setNegativeButton(R.string.cancel, AddWidgetClickListener(this, 2))
            .setOnCancelListener { finish() }
            .show()
    }

    companion object {
        /** Read by AddWidgetClickListener; no flags are added to the pin request. */
        @JvmField
        val defaultFlags: Int = 0
    }
}
