/*
 * Click handler for the image crop screen that reports a user event to the callback. Mode 0 sends
 * a Crop event holding what CropImageView.d returns for the crop view. Any other mode calls c() on
 * the crop view, clears its overlay's initial crop window, and then sends Back.
 */
package app.ui.listeners;

import android.view.View;

import com.canhub.cropper.CropOverlayView;
import com.velrefen.draletra.databinding.ImageCropViewBinding;
import com.velrefen.draletra.ui.bookDetails.models.ImageCropUserEvents;
import com.velrefen.draletra.ui.customViews.CropImageView;

import kotlin.jvm.functions.Function1;

public final class CropViewClickListener implements View.OnClickListener {

    /* 0: deliver the cropped image, otherwise reset the crop window and go back */
    public final int mode;

    public final ImageCropViewBinding binding;

    public final Function1 callback;

    /**
     * This constructor, with the binding first, fixes mode 1 (reset and back). The one with the
     * callback first fixes mode 0, so only the argument order tells them apart.
     */
    public CropViewClickListener(ImageCropViewBinding imageCropViewBinding, Function1 function1) {
        this.mode = 1;
        this.binding = imageCropViewBinding;
        this.callback = function1;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function1 function1 = this.callback;
        ImageCropViewBinding binding = this.binding;
        switch (this.mode) {
            case 0:
                int cropStable = CropImageView.stable;
                function1.invoke(new ImageCropUserEvents.Crop(com.canhub.cropper.CropImageView.d(binding.cropImageView)));
                return;
            default:
                int backStable = CropImageView.stable;
                com.canhub.cropper.CropImageView cropImageView = binding.cropImageView;
                // Runs before the overlay is cleared and before Back is sent, so the crop view is
                // updated before the callback reacts.
                cropImageView.c();
                CropOverlayView cropOverlayView = cropImageView.b;
                // The overlay may be null, and then only c() runs before Back is sent.
                if (cropOverlayView != null) {
                    cropOverlayView.setInitialCropWindowRect(null);
                }
                function1.invoke(ImageCropUserEvents.Back.INSTANCE);
                return;
        }
    }

    public CropViewClickListener(Function1 function1, ImageCropViewBinding imageCropViewBinding) {
        this.mode = 0;
        this.callback = function1;
        this.binding = imageCropViewBinding;
    }
}
