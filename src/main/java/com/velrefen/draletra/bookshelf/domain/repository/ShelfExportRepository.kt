package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.layout.ShelfScene
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance

interface ShelfExportRepository {
    /**
     * Success carries a Boolean, apart from the failure case of BookResult.
     */
    suspend fun exportShelf(
        scene: ShelfScene,
        appearance: LibraryShelfAppearance
    ): BookResult<Boolean>
}
