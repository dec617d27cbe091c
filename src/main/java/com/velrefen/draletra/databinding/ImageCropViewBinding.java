/*
 * Binds image_crop_view: a CropImageView from the CanHub cropper library, a crop Button and a back
 * ImageView, under a ConstraintLayout root. inflate passes the root to bind, which casts it. The
 * constructor resolves the three views once by id.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/image_crop_view.xml (written from its callers: the views they read).
 */
public final class ImageCropViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.canhub.cropper.CropImageView cropImageView;

    @androidx.annotation.NonNull
    public final android.widget.Button cropButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView backButton;

    /**
     * The views are resolved once from the subtree of rootView, and the fields are final, so the
     * same objects stay in use.
     */
    public ImageCropViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.cropImageView = rootView.findViewById(com.twodoor.draletra.R.id.cropImageView);
        this.cropButton = rootView.findViewById(com.twodoor.draletra.R.id.cropButton);
        this.backButton = rootView.findViewById(com.twodoor.draletra.R.id.backButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ImageCropViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ImageCropViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so parent can supply layout params. When attachToParent is
        // true, parent must be non-null or addView throws NullPointerException.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.image_crop_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ImageCropViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The root must be a ConstraintLayout; anything else throws ClassCastException here.
        return new ImageCropViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
