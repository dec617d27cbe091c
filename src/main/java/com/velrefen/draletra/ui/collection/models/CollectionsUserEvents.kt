/*
 * Events the collections screen can raise: opening a collection by an optional local id, or
 * selecting one collection along with the adapter's current list.
 */
package com.velrefen.draletra.ui.collection.models

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData

sealed class CollectionsUserEvents {
    data class OnCollectionClick(val localId: String?) : CollectionsUserEvents()
    data class OnCollectionSelected(
        val collection: CollectionData.Collection, val adapterCollections: MutableList<CollectionData.Collection>,
    ) : CollectionsUserEvents()
}
