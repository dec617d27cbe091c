/*
 * Handles the dialog's activity results, with the action number deciding how the untyped result is
 * read. Action 0 treats it as a permission answer: a grant binds the camera, and a refusal shows
 * an alert offering settings, import or cancel, each routed to SpinePhotoDialogClickListener with
 * its own code. Any other action treats it as a picked Uri and passes it to the view model's
 * launchTask. A null Uri, as when the picker is cancelled, does nothing.
 */
package app.draletra.references

import android.app.AlertDialog
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.twodoor.draletra.R
import com.velrefen.draletra.book_spine.presentation.SpinePhotoDialogFragment
import uritasks.UriTaskLambda

class SpinePhotoResultCallback(
    val fragment: SpinePhotoDialogFragment,
    val action: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (action) {
            0 -> if (result as Boolean) {
                fragment.bindCamera()
            } else {
                fragment.apply {
                    // The isAdded check keeps requireContext from failing on a detached fragment.
                    // The errorDialog check stops a second alert from opening while one is already
                    // stored.
                    if (isAdded && errorDialog == null) {
                        AlertDialog.Builder(requireContext())
                            .setMessage(R.string.spine_photo_camera_permission)
                            .setPositiveButton(
                                R.string.spine_photo_settings,
                                SpinePhotoDialogClickListener(this, 1)
                            )
                            .setNeutralButton(
                                R.string.spine_photo_import,
                                SpinePhotoDialogClickListener(this, 2)
                            )
                            .setNegativeButton(
                                R.string.spine_photo_cancel,
                                SpinePhotoDialogClickListener(this, 3)
                            )
                            .create()
                            .apply {
                                setOnDismissListener(
                                    SpinePhotoDismissListener(
                                        fragment,
                                        1
                                    )
                                )
                                show()
                            }
                            .let { errorDialog = it }
                    }
                }
            }

            else -> (result as Uri?)
                ?.run uri@{
                    fragment.viewModel.run {
                        launchTask(true, true, UriTaskLambda(this, this@uri, null, 16))
                    }
                }
        }
    }
}
