/*
 * Acts as a click listener for one collection row and sends a user event through the adapter's
 * userEvents callback. The kind given at construction decides which event is sent.
 */
package app.collections

import android.view.View
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.adapter.CollectionListRVAdapter
import com.velrefen.draletra.ui.collection.models.CollectionsUserEvents

class CollectionSelectHandler(
    val adapter: CollectionListRVAdapter,
    val collection: CollectionData.Collection,
    val kindOfSelectable: Int
) : (View) -> Unit {

    // Kind 0 reports a selection, any other kind reports a click on the collection.
    override fun invoke(view: View) {
        when (kindOfSelectable) {
            // The selection event carries the adapter's current items along with the collection,
            // while the click event carries only the model's localId.
            0 -> adapter.userEvents.invoke(
                CollectionsUserEvents.OnCollectionSelected(collection, adapter.getItems())
            )
            else -> adapter.userEvents.invoke(
                CollectionsUserEvents.OnCollectionClick(collection.model.localId)
            )
        }
    }
}
