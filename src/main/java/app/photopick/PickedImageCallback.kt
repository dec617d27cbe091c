/*
 * Turns an activity result into a scaled bitmap for the photo picker helper. Mode 0 reads the
 * result as a Boolean capture flag and loads the helper's photoUri, and any other mode reads the
 * result as a picked Uri.
 */
package app.photopick

import androidx.activity.result.ActivityResultCallback
import android.net.Uri
import com.velrefen.draletra.helpers.photopicker.PhotoPickerHelper

internal class PickedImageCallback(
    private val helper: PhotoPickerHelper,
    private val mode: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (mode) {
            // Result of taking a picture into the helper's photo Uri
            0 -> {
                val saved = result as Boolean
                if (!saved) return
                // Loading stops here when the helper has no activity, before requireActivity is
                // reached.
                if (helper.activity == null) return
                val bitmap = helper.imageHelper.loadScaledBitmap(helper.requireActivity(), helper.photoUri)
                helper.onPicked(bitmap)
            }
            // Result of picking an existing image
            else -> {
                // A null Uri ends handling here, so onPicked is not called.
                val uri = result as Uri? ?: return
                if (helper.activity == null) return
                val bitmap = helper.imageHelper.loadScaledBitmap(helper.requireActivity(), uri)
                helper.onPicked(bitmap)
            }
        }
    }
}
