/*
 * Collects the spine form flow from the controller's model provider. Each emitted value goes to a
 * SpineArtworkCollector built from the same controller, the shared pending result holder and the
 * preview view.
 */
package app.draletra.references

import android.os.Bundle
import com.velrefen.draletra.book_spine.presentation.SpinePhotoController
import com.velrefen.draletra.book_spine.presentation.SpinePhotoPreviewView
import kotlin.jvm.internal.Ref

class SpineArtworkCollectBlock(
    val photoController: SpinePhotoController,
    val pendingResult: Ref.ObjectRef<Bundle?>,
    val previewView: SpinePhotoPreviewView
) {

    suspend operator fun invoke() {
        photoController.modelProvider().spineForm.collect(
            SpineArtworkCollector(
                pendingResult = pendingResult,
                photoController = photoController,
                previewView = previewView
            )
        )
    }
}
