/*
 * Turns a shelf scene drawn with a library appearance into an export asset, returned inside a
 * ShelfResult. The call suspends, so callers must run it from a coroutine.
 */
package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.layout.ShelfScene
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfExportAsset
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult

interface ShelfExportRepository {
    /**
     * Success carries the written image file and its mime type.
     */
    suspend fun exportScene(
        scene: ShelfScene,
        appearance: LibraryShelfAppearance
    ): ShelfResult<ShelfExportAsset>
}
