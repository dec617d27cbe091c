package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_discovery_book.xml (written from its callers: the views they read).
 */
public final class DialogDiscoveryBookBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View scrollTo;

    @androidx.annotation.NonNull
    public final android.view.View cameraPreview;

    @androidx.annotation.NonNull
    public final android.view.View cameraControls;

    @androidx.annotation.NonNull
    public final android.widget.Button galleryButton;

    @androidx.annotation.NonNull
    public final android.view.View cropControls;

    @androidx.annotation.NonNull
    public final android.view.View cropView;

    @androidx.annotation.NonNull
    public final android.view.View cropActions;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progress;

    @androidx.annotation.NonNull
    public final android.widget.Button confirmButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView retakeButton;

    @androidx.annotation.NonNull
    public final android.widget.Button closeButton;

    @androidx.annotation.NonNull
    public final android.widget.Button captureButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView hint;

    public DialogDiscoveryBookBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.scrollTo = rootView.findViewById(com.twodoor.draletra.R.id.scrollTo);
        this.cameraPreview = rootView.findViewById(com.twodoor.draletra.R.id.cameraPreview);
        this.cameraControls = rootView.findViewById(com.twodoor.draletra.R.id.cameraControls);
        this.galleryButton = rootView.findViewById(com.twodoor.draletra.R.id.galleryButton);
        this.cropControls = rootView.findViewById(com.twodoor.draletra.R.id.cropControls);
        this.cropView = rootView.findViewById(com.twodoor.draletra.R.id.cropView);
        this.cropActions = rootView.findViewById(com.twodoor.draletra.R.id.cropActions);
        this.progress = rootView.findViewById(com.twodoor.draletra.R.id.progress);
        this.confirmButton = rootView.findViewById(com.twodoor.draletra.R.id.confirmButton);
        this.retakeButton = rootView.findViewById(com.twodoor.draletra.R.id.retakeButton);
        this.closeButton = rootView.findViewById(com.twodoor.draletra.R.id.closeButton);
        this.captureButton = rootView.findViewById(com.twodoor.draletra.R.id.captureButton);
        this.hint = rootView.findViewById(com.twodoor.draletra.R.id.hint);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogDiscoveryBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogDiscoveryBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_discovery_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogDiscoveryBookBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new DialogDiscoveryBookBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
