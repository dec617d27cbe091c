package com.velrefen.draletra.ui.main.carousel.models

import com.velrefen.draletra.models.CollectionModel

/**
 * The main screen's collections, sorted by name. ForceRefresh: the default collection is gone, so
 * the screen falls back to all books and reloads them.
 */
sealed class MainScreenCollectionsState {
    data class Collections(val collections: List<CollectionModel>) : MainScreenCollectionsState()
    data class ForceRefresh(val collections: List<CollectionModel>) : MainScreenCollectionsState()
}
