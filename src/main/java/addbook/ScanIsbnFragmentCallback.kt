/*
 * Reacts to two kinds of event for the ISBN scan fragment, chosen by id: 0 for the camera
 * permission result and any other id for a scanned value. When permission is granted, it switches
 * the ISBN layout to the camera preview and creates a barcode source whose own callback is a new
 * instance with id 1, so scans come back here. When permission is denied, it shows a dialog that
 * leads back out of the screen. The fragment's scanEnabled flag, cameraSource and binding are the
 * state shared across these calls.
 */
package addbook

import androidx.core.view.isVisible
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ScanIsbnFragmentBinding
import com.velrefen.draletra.helpers.cameraXBarCode.CameraXBarcodeSource
import com.velrefen.draletra.hideView
import com.velrefen.draletra.showView
import com.velrefen.draletra.ui.addBook.multiple.ScanISBNFragment
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog

/**
 * Callback for [ScanISBNFragment]: with [id] 0 it handles the camera permission result,
 * with any other [id] it handles a scanned ISBN.
 */
class ScanIsbnFragmentCallback(
    val fragment: ScanISBNFragment,
    val id: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (id) {
            0 -> {
                // For id 0 the value must be a Boolean, or the cast throws.
                val hasCameraPermission = value as Boolean
                (fragment.binding as ScanIsbnFragmentBinding?)?.apply {
                    // The permission button and the disclaimer are visible only while permission
                    // is missing.
                    permissionGivenBtn.isVisible = hasCameraPermission.not()
                    disclaimerTxt.isVisible = hasCameraPermission.not()
                }

                // A denial is handled only while scanEnabled is false, and handling it sets
                // scanEnabled to true. Example: the first false shows the dialog, and a second
                // false with scanEnabled still true does nothing.
                if (fragment.scanEnabled.not() || hasCameraPermission) {
                    if (hasCameraPermission) {
                        with(fragment.binding) {
                            // The ISBN entry hides; the camera view inside its layout shows.
                            isbnLayout.root.showView()
                            isbnLayout.isbnInput.hideView()
                            isbnLayout.searchButton.hideView()

                            with(fragment) {
                                // Clearing the flag lets a later denial show the dialog again.
                                scanEnabled = false
                                cameraSource = CameraXBarcodeSource(
                                    fragment,
                                    requireContext(),
                                    isbnLayout.preview,
                                    ScanIsbnFragmentCallback(fragment, 1),
                                )
                                // The camera is bound at once only if the fragment is already
                                // resumed. Otherwise this call leaves it unbound.
                                if (fragment.isResumed) {
                                    cameraSource?.bindCamera()
                                }
                            }
                        }
                    } else {
                        val permission = fragment.requireContext().getString(R.string.camera_permission)
                        fragment.apply {
                            scanEnabled = true
                            // The safe call skips unbinding when no source was ever created.
                            cameraSource?.unbindCamera()
                            DraletraAlertDialog.Builder(
                                context = requireContext(),
                                alertType = DraletraAlertDialog.AlertType.PERMISSION,
                                positiveListener = this::gotoSettings,
                                body = requireContext().getString(R.string.permission_needed, permission)
                            ).build()
                                ?.setOnDismissListener {
                                    // Any dismissal of the dialog, from either button or
                                    // otherwise, calls backPressed. If build returns null, no
                                    // listener is set.
                                    backPressed()
                                }
                        }
                    }
                }
            }
            else -> {
                fragment.apply {
                    // For any non-zero id the value must be a String. It is searched as the ISBN,
                    // and then the camera is unbound, so one binding yields one scan.
                    viewModel.searchIsbn((value as String))
                    cameraSource?.unbindCamera()
                }
            }
        }
    }
}
