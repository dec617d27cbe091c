/*
 * Maps an action number to one no-argument step of the reading session: resuming, picking a
 * gallery image, asking for camera permission, starting the camera or cancelling the countdown.
 * Actions 0, 3 and 5 resume, and so does any unlisted number. That lets each dialog that pauses
 * the session get its own resume callback.
 */
package app.lambdas2

import android.Manifest
import android.content.Intent
import app.ui.callbacks2.ActionCallback
import com.velrefen.draletra.onRequestPermissions
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.reading.events.ReadingSessionEvents

class ReadingSessionCallback(
    private val fragment: ReadingSessionDialogFragment,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> fragment.togglePauseResume(resume = true)
            1 -> {
                val b = fragment
                val photoPickerIntent = Intent(Intent.ACTION_PICK).apply {
                    type = "image/*"
                    // EXTRA_ALLOW_MULTIPLE set to false limits the pick to one image.
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                }
                b.galleryLauncher.launch(photoPickerIntent)
            }
            2 -> {
                val b = fragment
                // The camera step is action 4 of this same class. It is handed to the permission
                // request inside an ActionCallback rather than run here.
                val startCamera = ReadingSessionCallback(b, 4)
                b.rxPermission.onRequestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    ActionCallback(23, startCamera, b)
                )
            }
            3 -> fragment.togglePauseResume(resume = true)
            4 -> fragment.viewModel.handleEvent(ReadingSessionEvents.StartCamera)
            5 -> fragment.togglePauseResume(resume = true)
            6 -> fragment.viewModel.handleEvent(ReadingSessionEvents.CancelCountdownTimer)
            else -> fragment.togglePauseResume(resume = true)
        }
    }
}
