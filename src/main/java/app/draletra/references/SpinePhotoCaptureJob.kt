/*
 * Starts a still capture into the file supplied by the view model. The outcome is delivered to
 * SpinePhotoTakePictureCallback on the main thread.
 */
package app.draletra.references

import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import com.velrefen.draletra.book_spine.presentation.SpinePhotoDialogFragment
import com.velrefen.draletra.book_spine.presentation.SpinePhotoTakePictureCallback
import java.util.concurrent.CancellationException

class SpinePhotoCaptureJob(
    val fragment: SpinePhotoDialogFragment,
    val capture: ImageCapture
) {

    suspend operator fun invoke() {
        try {
            capture.takePicture(
                ImageCapture.OutputFileOptions.Builder(
                    fragment.viewModel.savePhotoFile()
                ).build(),
                ContextCompat.getMainExecutor(fragment.requireContext()),
                SpinePhotoTakePictureCallback(fragment)
            )
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so the launching coroutine ends as cancelled instead of
            // showing an error.
            throw exception
        } catch (exception: Exception) {
            // Exceptions from building the output options or starting the capture are reported
            // through the view model. Failures during the capture itself reach the callback
            // instead.
            fragment.viewModel.showError()
        }
    }
}
