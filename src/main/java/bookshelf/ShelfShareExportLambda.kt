/*
 * Exports the selected collection as a shareable asset and records it as a pending share. The view
 * model's sharing flag is raised for the whole export and lowered in a finally block. On success
 * the pending share is stored in two places: in the saved-state handle as a list of strings, and
 * in the live pendingShare value.
 */
package bookshelf

import app.bookshelf.async.exportBookshelfFlow
import com.velrefen.draletra.bookshelf.domain.model.ShelfExportAsset
import com.velrefen.draletra.bookshelf.domain.model.ShelfExportRequest
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.runStorageOperation
import com.velrefen.draletra.bookshelf.presentation.BookshelfViewModel
import com.velrefen.draletra.bookshelf.presentation.ShelfPendingShare
import com.velrefen.draletra.bookshelf.presentation.ShelfShareAction
import java.util.UUID
import kotlinx.coroutines.flow.update

internal suspend fun shareExport(bookshelfViewModel: BookshelfViewModel, action: ShelfShareAction) {
  // Without a selected collection nothing happens, and the sharing flag is never set.
  val collection = bookshelfViewModel.selectedCollection.value ?: return
  bookshelfViewModel.uiState.update {
    it.copy(sharing = true)
  }
  try {
    val export = bookshelfViewModel.actions.export
    val request = ShelfExportRequest(collection = collection)
    val layoutConstraints = bookshelfViewModel.layoutConstraints.value
    val result = runStorageOperation {
      @Suppress("UNCHECKED_CAST")
      exportBookshelfFlow(export, request, layoutConstraints)() as ShelfResult<ShelfExportAsset>
    }
    when (result) {
      is ShelfResult.Success -> {
        val id = UUID.randomUUID().toString()
        val asset = result.value
        val pending = ShelfPendingShare(id, asset, action)
        // The share is written as strings (id, reference, MIME type, action name) so the
        // saved-state handle can keep it across process recreation.
        bookshelfViewModel.savedStateHandle["pendingShelfShare"] = arrayListOf(
          id,
          asset.reference,
          asset.mimeType,
          action.name,
        )
        bookshelfViewModel.pendingShare.value = pending
        bookshelfViewModel.onCollectionSelected("shelf_share", null)
      }
      is ShelfResult.Failure -> bookshelfViewModel.emitError(result.reason)
    }
  } finally {
    // Runs on success, failure, exception or cancellation, so the sharing flag is never left set.
    bookshelfViewModel.uiState.update { it.copy(sharing = false) }
  }
}
