/*
 * Sealed set of actions the reading screen sends to its handler, covering session control, the
 * countdown timer, camera and crop steps, notes and page tracking. Variants with no payload are
 * singleton objects, and the rest are data classes. A when over this type can be exhaustive, so
 * adding a variant forces every such when to handle it.
 */
package com.velrefen.draletra.ui.reading.events

import android.graphics.Bitmap
import android.net.Uri
import com.velrefen.draletra.ui.reading.models.ReadingSessionPauseResumeToggleState

sealed class ReadingSessionEvents {

    /**
     * The reading time travels as a String, and network availability is captured when the event is
     * created.
     */
    data class SaveSession(
        val pagesRead: Int,
        val readingTime: String,
        val isInternetAvailable: Boolean,
    ) : ReadingSessionEvents()

    /**
     * The nullable flag gives three distinct cases: true, false and null.
     */
    data class OnTogglePauseResume(val resume: Boolean?) : ReadingSessionEvents()

    data object ShowEndSessionDialog : ReadingSessionEvents()
    data class SetCountdownTimer(val countdownTime: Long) : ReadingSessionEvents()
    data object CancelCountdownTimer : ReadingSessionEvents()
    data object StartCamera : ReadingSessionEvents()
    data object CameraPhotoTaken : ReadingSessionEvents()
    /**
     * Nullable, so a crop that yields no bitmap still arrives as an event.
     */
    data class CropDone(val bitmap: Bitmap?) : ReadingSessionEvents()
    /**
     * The Uri may be null when no image comes back from the picker.
     */
    data class ImagePicked(val imageUri: Uri?) : ReadingSessionEvents()
    data class AddDefinition(val word: String, val definition: String) : ReadingSessionEvents()
    data class AddThought(val thought: String, val page: String) : ReadingSessionEvents()
    data class AddQuote(val quote: String, val page: String) : ReadingSessionEvents()
    data class ChangeToggleState(val state: ReadingSessionPauseResumeToggleState) : ReadingSessionEvents()
    data class CurrentPageChanged(val currentPage: Int) : ReadingSessionEvents()
    data object DontSaveSession : ReadingSessionEvents()

}
