/*
 * Receives results for the reading session. A fragment result always resumes the session. An
 * activity result finishes an image pick under action 0, where the payload is an ActivityResult,
 * or a camera capture under any other action, where the payload is a Boolean. On success both send
 * their event, then dismiss and clear quoteDialog. A cancelled pick or capture leaves the quote
 * dialog open.
 */
package app.lambdas2

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.reading.events.ReadingSessionEvents

class ReadingSessionResultListener(
    private val fragment: ReadingSessionDialogFragment,
    private val action: Int
) : ActivityResultCallback<Any?>, FragmentResultListener {
    /**
     * requestKey, result and action are all ignored, so every fragment result resumes the session.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.togglePauseResume(true)
    }

    override fun onActivityResult(payload: Any?) {
        when (action) {
            0 -> {
                val result = payload as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    // The URI can be null even when the result is RESULT_OK, and it is passed on
                    // unchecked.
                    val selectedImageUri: Uri? = result.data?.data
                    val b = fragment
                    b.viewModel.handleEvent(ReadingSessionEvents.ImagePicked(selectedImageUri))
                    b.quoteDialog?.dismiss()
                    b.quoteDialog = null
                }
            }
            else -> {
                val success = payload as Boolean
                if (success) {
                    val b = fragment
                    b.viewModel.handleEvent(ReadingSessionEvents.CameraPhotoTaken)
                    b.quoteDialog?.dismiss()
                    b.quoteDialog = null
                }
            }
        }
    }
}
