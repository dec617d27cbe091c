package com.velrefen.draletra.bookshelf.domain.repository

import android.graphics.Bitmap
import com.velrefen.draletra.bookshelf.domain.layout.ShelfScene
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance

interface ShelfExportRepository {
    /**
     * Success carries a Boolean, apart from the failure case of BookResult.
     */
    suspend fun exportScene(
        scene: ShelfScene,
        appearance: LibraryShelfAppearance
    ): Bitmap
}
