/*
 * Applies a pending spine photo result to the book being edited and keeps the preview view in step
 * with the spine form. On each emission it first checks the shared result holder and clears it
 * before use, so a result is applied at most once. It then reads the model provider's current form
 * value, not the emitted one, to choose the preview image and load it with Glide.
 */
package app.draletra.references

import android.os.Bundle
import com.velrefen.draletra.book_spine.presentation.SpineArtworkDraft
import com.velrefen.draletra.book_spine.presentation.SpineFormArtwork
import com.velrefen.draletra.book_spine.presentation.SpinePhotoController
import com.velrefen.draletra.book_spine.presentation.SpinePhotoPreviewView
import com.bumptech.glide.Glide
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class SpineArtworkCollector(
    val pendingResult: Ref.ObjectRef<Bundle?>,
    val photoController: SpinePhotoController,
    val previewView: SpinePhotoPreviewView
) : FlowCollector<SpineFormArtwork> {
    override suspend fun emit(value: SpineFormArtwork) {
        // A pending spine photo result is applied once, when the form knows its book.
        value.bookId?.let { bookId ->
            pendingResult.element?.let { result ->
                pendingResult.element = null
                if (result.getString("book") == bookId) {
                    SpineArtworkDraft(
                        bookId = bookId,
                        file = result.getString("file"),
                        operationId = result.getString("operation"),
                        catalogId = result.getString("original")
                    ).apply {
                        photoController.modelProvider().run {
                            // This second guard writes the draft only while the provider still
                            // edits the same book id that the bundle named.
                            if (bookId == getBookLocalId()) {
                                catalogIdSaved = true
                                originalCatalogId = catalogId
                                book.localSpineImageName = file
                                book.setCatalogSpineUrl(null)
                                book.setSpineLookupDisabled(true)
                                book.setSpineArtworkChanged(true)
                                book.catalogSubmissionId = operationId
                                updateSpineArtwork()
                                getUpdateButtonState().invoke()
                            }
                        }
                    }
                }
                // This runs whenever a pending result was taken, matched or not, and re-enables
                // spine sync before syncing an existing book.
                photoController.modelProvider().run {
                    spineSyncDisabled = false
                    if (book != null) {
                        syncSpineArtwork()
                    }
                }
            }
        }
        photoController.modelProvider().spineForm.value.run {
            previewView.isEnabled = bookId != null
            photoController.fragment.requireContext().run {
                // A local file name resolves under the app's files directory and takes precedence
                // over the catalog URL. For example, localFile "a.jpg" gives filesDir/a.jpg. With
                // neither set the path is null, so the preview is only cleared.
                localFile?.let { File(filesDir, it).absolutePath }
                    ?: catalogUrl
            }.run {
                // Reload the preview only when the shown image changes.
                if (this != previewView.text) {
                    previewView.text = this
                    // Any earlier Glide request on the view is cancelled before the new load, so a
                    // stale image is not shown.
                    Glide.with(previewView).clear(previewView)
                    previewView.setImageDrawable(null)
                    if (this != null) {
                        Glide.with(previewView).load(this).m()
                            .into(previewView)
                    }
                    previewView.invalidate()
                }
            }
        }
    }
}
