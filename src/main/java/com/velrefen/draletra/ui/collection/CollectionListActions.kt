/*
 * Sealed list actions carrying the position of the collection to delete or rename.
 */
package com.velrefen.draletra.ui.collection

sealed class CollectionListActions {
    data class Delete(var position: Int) : CollectionListActions()

    data class NameChanged(var position: Int) : CollectionListActions()
}
