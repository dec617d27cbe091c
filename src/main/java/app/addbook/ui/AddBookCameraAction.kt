package app.addbook.ui

import com.velrefen.draletra.databinding.DialogAddBookBinding
import com.velrefen.draletra.helpers.cameraXBarCode.CameraXBarcodeSource
import com.velrefen.draletra.setOnClick
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.BindingAction

/**
 * actionType 0 returns the view model, 1 unbinds the camera, and any other value builds and binds
 * a new barcode scanner. Types 1 and other return Unit.
 */
class AddBookCameraAction(
    private val target: AddBookDialogFragment,
    private val actionType: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (actionType) {
            0 -> target.viewModel
            1 -> {
                target.cameraXBarcodeSource?.unbindCamera()
                Unit
            }
            else -> {
                val binding = target.viewBinding as DialogAddBookBinding
                // A new source replaces any previous one, and its handler type 3 sends each
                // scanned string to searchIsbn.
                target.cameraXBarcodeSource = CameraXBarcodeSource(
                    target.viewLifecycleOwner,
                    target.requireContext(),
                    binding.isbnLayout.preview,
                    AddBookActionHandler(target, 3)
                )
                binding.isbnLayout.run {
                    root.show()
                    target.cameraXBarcodeSource?.bindCamera()
                    // The cancel button gets its handler only after the camera is bound.
                    cancelButton.setOnClick(
                        BindingAction(binding, 20)
                    )
                }
                Unit
            }
        }
    }
}
