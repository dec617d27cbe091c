/*
 * Runs a supplied suspend action to get an image File, decodes it on the view model's processor
 * dispatcher, and then publishes the bitmap in camera mode. Before publishing, it records the
 * path, source flags and crop corners in the view model's saved state. The loading flag is raised
 * before this work and cleared on success or on an ordinary failure.
 */
package app.draletra.references

import com.velrefen.draletra.book_spine.data.SpineImageDecoder
import com.velrefen.draletra.book_spine.domain.SpineCrop
import com.velrefen.draletra.book_spine.presentation.SpinePhotoMode
import com.velrefen.draletra.book_spine.presentation.SpinePhotoViewModel
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Loads a photo file into the spine photo state and saves its path and crop corners. */
class PhotoCaptureAction(
    private val viewModel: SpinePhotoViewModel,
    private val action: suspend () -> File,
    private val replaceExisting: Boolean,
    private val fromGallery: Boolean?,
) {
    suspend operator fun invoke() {
        val state = viewModel.savedState
        val _state = viewModel.mutableState
        val processor = viewModel.processor
        // The error flag is reset here so an earlier failed load does not show while this one
        // runs.
        _state.update { it.copy(isLoading = true, errorLoadingImage = false) }
        try {
            val file = action()
            val bitmap = withContext(processor.dispatcher) { SpineImageDecoder(file)() }
            if (replaceExisting) state["existing"] = false
            fromGallery?.let { state["gallery"] = it }
            state["source_file"] = file.absolutePath
            // A replacement starts from a fresh SpineCrop.create(false). Otherwise, the crop
            // already in the state is kept and written back to saved state.
            val corners = if (replaceExisting) SpineCrop.create(false) else _state.value.crop
            state["corners"] = corners.toFloatArray()
            _state.update { it.copy(mode = SpinePhotoMode.CAMERA, bitmap = bitmap, crop = corners, isLoading = false) }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Any other failure, from the action or from decoding, leaves saved state as it was
            // before the failing step and sets errorLoadingImage.
            _state.update { it.copy(isLoading = false, errorLoadingImage = true) }
        }
    }
}
