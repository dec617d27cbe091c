/*
 * Runs one of three actions for PhotoBooksFragment depending on kind: kind 0 asks for the camera
 * permission, kind 1 opens the image picker, and any other kind treats its argument as the
 * permission result. Kind 0 passes a new kind 2 instance as the result callback, so the permission
 * answer comes back into this same class.
 */
package addbook

import android.Manifest
import android.net.Uri
import androidx.core.content.FileProvider
import com.twodoor.draletra.R
import com.velrefen.draletra.requestPermissions
import com.velrefen.draletra.ui.addBook.multiple.PhotoBooksFragment
import com.vanniktech.rxpermission.RealRxPermission
import java.io.File

// Click handlers for PhotoBooksFragment's camera and gallery cards and the
// camera-permission result callback, chosen by kind.
class PhotoBooksActionHandler(val fragment: PhotoBooksFragment, val kind: Int) : ((Any?) -> Unit) {

  override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        val activity = fragment.getActivity()
        // Without an attached activity the request is skipped and nothing happens.
        if (activity != null) {
          val rxPermission = RealRxPermission.getInstance(activity)
          rxPermission.requestPermissions(arrayOf(Manifest.permission.CAMERA), PhotoBooksActionHandler(fragment, 2))
        }
      }
      1 -> {
        fragment.pickImageLauncher.launch("image/*")
      }
      else -> {
        val granted = value as Boolean
        if (granted) {
          val context = fragment.requireContext()
          var uri: Uri? = null
          try {
            val photoFile = File.createTempFile("photo_scan_", ".jpg", context.cacheDir)
            uri = FileProvider.getUriForFile(context, "${context.getPackageName()}.provider", photoFile)
          } catch (e: Exception) {
          }
          // Any failure creating the temp file or its provider URI leaves uri null, so the camera
          // is not launched.
          if (uri != null) {
            // Stored first so the take-picture result callback can read it back after the camera
            // returns.
            fragment.capturedPhotoUri = uri
            fragment.takePictureLauncher.launch(uri)
          }
        } else {
          val permissionText = fragment.requireContext().getString(R.string.camera_permission)
          fragment.showToast(fragment.requireContext().getString(R.string.permission_needed, permissionText))
        }
      }
    }
  }
}
