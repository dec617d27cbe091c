/*
 * Runs shelf PNG export on an injected dispatcher by handing this repository, the scene and the
 * appearance to ShelfPngExportTask.
 */
package com.velrefen.draletra.bookshelf.data.export

import android.content.Context
import app.bookshelf.export.ShelfPngExportTask
import com.velrefen.draletra.bookshelf.domain.layout.ShelfScene
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.repository.ShelfExportRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Exports a shelf scene, rendering it on the given dispatcher.
 */
internal class ShelfExportRepositoryImpl(
    val context: Context,
    val bitmapRenderer: ShelfBitmapRenderer,
    private val dispatcher: CoroutineDispatcher,
) : ShelfExportRepository {

    override suspend fun exportScene(
        scene: ShelfScene,
        appearance: LibraryShelfAppearance,
    ) = withContext(dispatcher) {
        // withContext returns the task's export result and keeps the caller suspended until the
        // export finishes on the dispatcher.
        ShelfPngExportTask(this@ShelfExportRepositoryImpl, scene, appearance).export()
    }
}
