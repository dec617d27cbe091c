/*
 * Returns one of three results chosen by actionType: the fragment's view model, Unit after
 * unbinding the camera, or Unit after creating a CameraXBarcodeSource on the ISBN preview, showing
 * the scanner view and binding the camera. Each detected barcode is routed to AddBookActionHandler
 * type 3, which starts an ISBN search.
 */
package app.addbook.ui

import com.velrefen.draletra.databinding.DialogAddBookBinding
import com.velrefen.draletra.helpers.cameraXBarCode.CameraXBarcodeSource
import com.velrefen.draletra.setOnClick
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.hide

class AddBookCameraAction(
    private val target: AddBookDialogFragment,
    private val actionType: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (actionType) {
            0 -> target.viewModel
            1 -> {
                target.barcodeSource?.unbindCamera()
                Unit
            }
            else -> {
                val binding = target.binding
                target.barcodeSource = CameraXBarcodeSource(
                    target.viewLifecycleOwner,
                    target.requireContext(),
                    binding.isbnView.preview,
                    { AddBookActionHandler(target, 3)(it) }
                )
                binding.isbnView.run {
                    root.show()
                    target.barcodeSource?.bindCamera()
                    // The cancel button unbinds the camera through type 1 before hiding the
                    // scanner view.
                    setOnClick({ AddBookCameraAction(target, 1)(); root.hide() }, cancelButton)
                }
                Unit
            }
        }
    }
}
