/*
 * Handles image-picker results for the add dialog. Kind 0 receives a content Uri. Any other kind
 * receives a Boolean flag, and the image is then read from the fragment's selectedImageUri. In
 * both cases the image is loaded scaled, kept as selectedBitmap and shown, and the plus
 * placeholder is hidden.
 */
package app.calrenix

import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultCallback
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment

class CalrenixImageResultCallback(
    private val fragment: AddReadthonDialogFragment,
    private val kind: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(isSuccess: Any?) {
        if (kind != 0) {
            // The cast throws if the result is not a Boolean, and selectedImageUri must be set
            // before launching or the !! throws.
            if (isSuccess as Boolean) {
                fragment.selectedBitmap =
                    fragment.imageHelper.value.loadScaledBitmap(fragment.requireContext(),
                        fragment.selectedImageUri!!)
                fragment.binding.plusImage.visibility = View.GONE
                fragment.binding.image.setImageBitmap(fragment.selectedBitmap)
            }
        } else {
            // A null Uri, as when the picker is cancelled, leaves the current image and
            // placeholder unchanged.
            val uri = isSuccess as Uri?
            if (uri != null) {
                fragment.selectedBitmap =
                    fragment.imageHelper.value.loadScaledBitmap(fragment.requireContext(), uri)
                fragment.binding.plusImage.visibility = View.GONE
                fragment.binding.image.setImageBitmap(fragment.selectedBitmap)
            }
        }
    }
}
