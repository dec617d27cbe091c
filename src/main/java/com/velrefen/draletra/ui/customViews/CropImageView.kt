package com.velrefen.draletra.ui.customViews

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrefen.draletra.databinding.ImageCropViewBinding
import com.velrefen.draletra.ui.bookDetails.models.ImageCropUserEvents

class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr){

    /**
     * Passing attachToRoot true adds the inflated layout as a child of this view.
     */
    private val binding = ImageCropViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The image loads asynchronously. Each call replaces both click listeners, so only the most
     * recent callback receives events.
     */
    fun setImageUri(uri: Uri?, imageCropUserEvents: (ImageCropUserEvents) -> Unit){
        binding.apply {
            cropImageView.apply {
                setImageUriAsync(uri)
            }
            cropButton.setOnClickListener {
                onCropClicked(imageCropUserEvents, binding, it)
            }
            backButton.setOnClickListener {
                onBackClicked(binding, imageCropUserEvents, it)
            }
        }

    }

    private fun onCropClicked(
        onEvent: (ImageCropUserEvents) -> Unit,
        binding: ImageCropViewBinding,
        view: View
    ) {
        // The bitmap is read from the crop view when the button is clicked and handed over in the
        // Crop event.
        val croppedBitmap = binding.cropImageView.getCroppedImage()
        onEvent(ImageCropUserEvents.Crop(croppedBitmap))
    }

    private fun onBackClicked(
        binding: ImageCropViewBinding,
        onEvent: (ImageCropUserEvents) -> Unit,
        view: View
    ) {
        // This calls c() on the crop view before emitting Back, the same call resetCrop makes.
        binding.cropImageView.resetCropRect()
        onEvent(ImageCropUserEvents.Back)
    }

    fun resetCrop() {
        binding.cropImageView.resetCropRect()
    }
}
