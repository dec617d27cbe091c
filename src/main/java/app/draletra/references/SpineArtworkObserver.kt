/*
 * Runs spine artwork collection only while the fragment's view lifecycle is at least STARTED.
 * repeatOnLifecycle starts a fresh SpineArtworkCollectBlock each time that state is reached and
 * cancels it when the view drops below it. It suspends until that lifecycle is destroyed.
 */
package app.draletra.references

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.book_spine.presentation.SpinePhotoController
import com.velrefen.draletra.book_spine.presentation.SpinePhotoPreviewView
import kotlin.jvm.internal.Ref

class SpineArtworkObserver(
    val photoController: SpinePhotoController,
    val pendingResult: Ref.ObjectRef<Bundle?>,
    val previewView: SpinePhotoPreviewView
) {

    suspend operator fun invoke() {
        photoController.fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            SpineArtworkCollectBlock(
                photoController = photoController,
                pendingResult = pendingResult,
                previewView = previewView
            )()
        }
    }
}
