package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_spine_photo.xml (written from its callers: the views they read).
 */
public final class DialogSpinePhotoBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View implementationMode;

    @androidx.annotation.NonNull
    public final android.view.View scaleType;

    @androidx.annotation.NonNull
    public final android.view.View setSurfaceProvider;

    public DialogSpinePhotoBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.implementationMode = rootView.findViewById(com.twodoor.draletra.R.id.implementationMode);
        this.scaleType = rootView.findViewById(com.twodoor.draletra.R.id.scaleType);
        this.setSurfaceProvider = rootView.findViewById(com.twodoor.draletra.R.id.setSurfaceProvider);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogSpinePhotoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogSpinePhotoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_spine_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogSpinePhotoBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new DialogSpinePhotoBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
