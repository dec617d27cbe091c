/*
 * Filter row; the loader copies allCollections into the view model's filterCollections.
 */
package com.velrefen.draletra.ui.main.grid.models

import com.velrefen.draletra.models.CollectionModel

data class MainGridCollectionFilter(
    val selectedCollection: CollectionModel?,
    val allCollections: List<CollectionModel>,
) : MainGridItemViewType
