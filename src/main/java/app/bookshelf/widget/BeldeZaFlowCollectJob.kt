/*
 * Suspends to forward a configure activity's view model flows: collections go to a dialog-showing
 * collector and events go to a result-showing collector, each until its flow ends.
 */
package app.bookshelf.widget

import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaConfigureActivity

internal class BeldeZaFlowCollectJob {
    public suspend fun collectCollections(
        activity: BeldeZaConfigureActivity,
        widgetId: Int,
    ) {
        activity.viewModelLazy.value.collectionsFlow.collect(
            ShowCollectionDialogCollector(activity, widgetId),
        )
    }

    public suspend fun collectEvents(
        activity: BeldeZaConfigureActivity,
        widgetId: Int,
    ) {
        activity.viewModelLazy.value.eventFlow.collect(ShowResultCollector(activity, widgetId))
    }
}
