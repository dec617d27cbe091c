/*
 * Forwards shelf-editor work to other objects. Edits go straight to the reducer, loading and
 * bring-into-view work is started as coroutines in the caller's scope, and pothos drawing is
 * skipped when there is no bitmap.
 */
package app.bookshelf.async

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.NodeCoordinator
import com.velrefen.draletra.bookshelf.data.export.ShelfBitmapRenderer
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.usecase.ApplyShelfEditCommandUseCase
import com.velrefen.draletra.models.crypto.GoodReadsSecrets
import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepositoryImpl
import com.velrefen.draletra.ui.booksImport.goodReads.data.entities.GoodreadsUserShelf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Unlike the preview path, the reducer gets the caller's snapshot unchanged, with no repository
 * save first.
 */
fun applyShelfEdit(useCase: ApplyShelfEditCommandUseCase, session: ShelfEditSession, command: ShelfEditCommand, snapshot: ShelfLibrarySnapshot, catalog: ShelfDecorationCatalog) =
    useCase.reducer.reduce(catalog, command, session, snapshot)

/**
 * Returns at once, while the load runs in the given scope; previous is passed to the repository
 * untouched.
 */
fun launchShelfEditLoad(
    scope: CoroutineScope,
    repository: GoodReadsRepositoryImpl,
    secrets: GoodReadsSecrets,
    shelf: GoodreadsUserShelf,
    previous: List<*>?
): Job = scope.async { repository.loadShelfBooks(secrets, shelf, previous) }

fun launchShelfTasks(
    scope: CoroutineScope,
    task: BringIntoViewResponderNode,
    bookshelf: NodeCoordinator,
    trackId: () -> Rect?,
    entity: androidx.fragment.app.h_2,
): Job {
    // The two launches run independently. The returned Job covers only the second one, so
    // cancelling it leaves this one running.
    scope.launch { task.bringChildIntoView(bookshelf, trackId) }
    return scope.launch { entity.bringIntoView(task) }
}

/**
 * A null pothos bitmap draws nothing and raises no error.
 */
fun drawPothosItem(renderer: ShelfBitmapRenderer, canvas: Canvas, paint: Paint, item: ShelfSceneItem, pothos: Bitmap?) {
    if (pothos != null) renderer.canvasPainter.drawTrailingPothos(canvas, paint, item, pothos)
}
