package com.velrefen.draletra.bookshelf.data.widget

// Left out of the build (README): BeldeZaRepositoryImpl.loadWidget's reading of the saved shelf or
// collection, written against another version's model (BeldeZa, ShelfCollectionKey.type,
// ShelfCollectionType, BookshelfDatabase.shelfDao/collectionDao, ShelfEntityMapper.mapToModel),
// found nowhere in the tree.

import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionType
import com.velrefen.draletra.bookshelf.domain.model.BeldeZa

private class OtherBeldeZaRepositoryImpl {
    private val entityMapper = ShelfEntityMapper()

    private fun otherLoadWidget(key: ShelfCollectionKey): BeldeZa? {
        // This can also be null when the saved shelf or collection was deleted after the widget
        // was configured.
        return when (key.type) {
            ShelfCollectionType.SHELF -> {
                database.shelfDao().getDetails(key.id)?.let(entityMapper::mapToModel)
            }
            ShelfCollectionType.COLLECTION -> {
                database.collectionDao().getDetails(key.id)?.let(entityMapper::mapToModel)
            }
        }
    }
}
