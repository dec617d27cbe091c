/*
 * Handles a choice in the collection dialog by starting widget configuration for the picked
 * collection on the view model's scope.
 */
package app.bookshelf.widget

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaConfigureActivity
import kotlinx.coroutines.launch
import java.util.ArrayList

internal class ShelfCollectionClickListener(
    private val activity: BeldeZaConfigureActivity,
    private val widgetId: Int,
    private val collections: ArrayList<ShelfCollectionKey>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val viewModel = activity.viewModelLazy.value
        // which indexes collections, so an out-of-range index throws before the loading check.
        val collection = collections[which]
        // loading guards against repeat taps: it is set here and cleared by configureWidget after
        // the result is sent, so clicks in between are dropped.
        if (viewModel.loading) return
        viewModel.loading = true
        viewModel.viewModelScope.launch {
            BeldeZaConfigureJob().configureWidget(viewModel, widgetId, collection)
        }
    }
}
