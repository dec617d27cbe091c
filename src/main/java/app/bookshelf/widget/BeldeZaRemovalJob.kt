/*
 * Removes each given widget id from the widget repository in array order, one suspended call after
 * another; an empty array does nothing.
 */
package app.bookshelf.widget

import com.velrefen.draletra.bookshelf.presentation.widget.BookshelfWidgetProvider

internal class BeldeZaRemovalJob {
    public suspend fun runRemoval(provider: BookshelfWidgetProvider, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            provider.removeWidgetUseCaseLazy.value.widgetRepository.removeWidget(appWidgetId)
        }
    }
}
