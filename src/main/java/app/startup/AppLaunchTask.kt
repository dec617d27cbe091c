package app.startup

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.bookshelf.presentation.widget.BookshelfWidgetProvider
import kotlinx.coroutines.withContext

/** Startup steps launched by [DraletraApp]; the SDK and background work runs on its IO dispatcher. */
sealed class AppLaunchTask {
    data object BeforeFirstFrame : AppLaunchTask()

    data object BackgroundStage : AppLaunchTask()

    sealed class AfterFirstFrame : AppLaunchTask() {
        data object Mailchimp : AfterFirstFrame()
        data object CrashlyticsSync : AfterFirstFrame()
        data object ServiceAfterFirstFrame : AfterFirstFrame()
    }

    data object ServiceAfterFirstFrame : AppLaunchTask()

    /**
     * The branches return different types, so the inferred result is Any?.
     */
    suspend fun run(app: DraletraApp) = when (this) {
        BeforeFirstFrame -> app.runFirstStep()
        BackgroundStage -> withContext(app.ioDispatcher()) { AppBackgroundTask.NoOp.run(app) }
        /**
         * Unqualified, this refers to the top-level ServiceAfterFirstFrame, not the one nested in
         * AfterFirstFrame.
         */
        ServiceAfterFirstFrame -> app.runSecondStep()
        AfterFirstFrame.Mailchimp -> withContext(app.ioDispatcher()) { MailchimpInitTask(app).run() }
        AfterFirstFrame.CrashlyticsSync -> withContext(app.ioDispatcher()) { AppBackgroundTask.Crashlytics.run(app) }
        AfterFirstFrame.ServiceAfterFirstFrame -> {
            // Unlike the IO-wrapped branches, this branch runs on the caller's dispatcher. (Its
            // first statement, app.appComponents.initialize(), stands in OtherAppLaunchTask.)
            val appWidgetManager = AppWidgetManager.getInstance(app)
            // This is an empty array when no bookshelf widget is placed.
            val widgetIds = appWidgetManager.getAppWidgetIds(ComponentName(app, BookshelfWidgetProvider::class.java))
            // Only refresh the shelf widgets when at least one is placed on the home screen.
            if (widgetIds.isNotEmpty()) app.beldeZaUpdates.value.startPeriodicRefresh()
            // Needed because an if without else cannot be the block's value inside a when
            // expression.
            Unit
        }
    }
}
