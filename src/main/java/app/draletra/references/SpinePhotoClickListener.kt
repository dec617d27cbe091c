/*
 * Routes clicks on the spine photo dialog's controls by the action number given at construction.
 * Action 0 launches a view model task only when the state is not busy, has no result, has a
 * complete crop and has an image. Actions 1 and 2 close the dialog. Action 3 opens the system
 * media picker or resets to camera mode, depending on the saved gallery flag. Any other value
 * starts a capture. The busy flag gates action 0, the camera reset and the capture.
 */
package app.draletra.references

import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.book_spine.presentation.SpinePhotoDialogFragment
import com.velrefen.draletra.book_spine.presentation.SpinePhotoMode
import com.velrefen.draletra.book_spine.presentation.SpinePhotoState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import statetasks.StateTaskLambda

class SpinePhotoClickListener(
    val fragment: SpinePhotoDialogFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.viewModel.run model@{
                mutableState.value.run {
                    if (!busy && result == null && crop.isComplete && image != null) {
                        job = viewModelScope.launch(
                            block = StateTaskLambda(this@model, this, null, 21)
                        )
                    }
                }
            }

            2 -> fragment.dismiss()
            1 -> fragment.dismiss()
            // A missing gallery flag counts as false, so the camera reset branch runs.
            3 -> if (fragment.viewModel.savedState.get<Boolean>("gallery") ?: false) {
                fragment.pickMediaLauncher.launch(PickVisualMediaRequest())
            } else {
                // The flag is cleared even when the state is busy and the reset below is skipped.
                fragment.captureInProgress = false
                fragment.viewModel.run {
                    savedState.run {
                        // Back to the camera: forget the previously picked source.
                        if (!mutableState.value.busy) {
                            set("source", null)
                            set("source_file", null)
                            set("corners", null)
                            set("existing", false)
                            set("gallery", false)
                            mutableState.update {
                                SpinePhotoState(SpinePhotoMode.CAMERA)
                            }
                        }
                    }
                }
            }

            else -> fragment.run {
                imageCapture
                    ?.takeIf { !viewModel.state.value.busy }
                    ?.run {
                        // Busy is set before the capture coroutine is launched, so the state shows
                        // busy while the capture is being started.
                        viewModel.mutableState.update { it.copy(busy = true) }
                        // The capture runs in the view's lifecycle scope, so it is cancelled if
                        // the view is destroyed.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            SpinePhotoCaptureJob(fragment, this@run)()
                        }
                    }
            }
        }
    }
}
