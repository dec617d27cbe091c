/*
 * Binds the spine photo dialog. The constructor looks up twelve views by id in the root's subtree,
 * then points five more fields at buttons it already holds: cancel and close are both closeButton,
 * retake is retakeButton, shutter is captureButton and useSpine is confirmButton. inflate creates
 * the tree, attaches it only when asked, and hands the root to bind, which wraps it without any
 * checks. Because the aliases share objects with the named buttons, whatever is set through one
 * field is seen through the others.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_spine_photo.xml (written from its callers: the views they read).
 */
public final class DialogSpinePhotoBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View cameraControls;

    @androidx.annotation.NonNull
    public final androidx.camera.view.PreviewView cameraPreview;

    /**
     * This is the same object as close and closeButton. A view holds only one click listener, so a
     * listener set through any of the three replaces one set through another.
     */
    @androidx.annotation.NonNull
    public final android.view.View cancel;

    @androidx.annotation.NonNull
    public final android.widget.Button captureButton;

    @androidx.annotation.NonNull
    public final android.view.View close;

    @androidx.annotation.NonNull
    public final android.widget.Button closeButton;

    @androidx.annotation.NonNull
    public final android.widget.Button confirmButton;

    @androidx.annotation.NonNull
    public final android.view.View cropActions;

    @androidx.annotation.NonNull
    public final android.view.View cropControls;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.book_spine.presentation.SpineCropView cropView;

    @androidx.annotation.NonNull
    public final android.widget.Button galleryButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView hint;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progress;

    /**
     * This is the same instance as retakeButton, typed as a plain View.
     */
    @androidx.annotation.NonNull
    public final android.view.View retake;

    @androidx.annotation.NonNull
    public final android.widget.Button retakeButton;

    /**
     * This is the same instance as captureButton.
     */
    @androidx.annotation.NonNull
    public final android.view.View shutter;

    /**
     * This is the same instance as confirmButton.
     */
    @androidx.annotation.NonNull
    public final android.view.View useSpine;

    public DialogSpinePhotoBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // None of these lookups is checked. An id that is absent from the layout leaves its field
        // null, and the constructor goes on.
        this.cameraControls = rootView.findViewById(com.twodoor.draletra.R.id.cameraControls);
        this.cameraPreview = rootView.findViewById(com.twodoor.draletra.R.id.cameraPreview);
        this.captureButton = rootView.findViewById(com.twodoor.draletra.R.id.captureButton);
        this.closeButton = rootView.findViewById(com.twodoor.draletra.R.id.closeButton);
        this.confirmButton = rootView.findViewById(com.twodoor.draletra.R.id.confirmButton);
        this.cropActions = rootView.findViewById(com.twodoor.draletra.R.id.cropActions);
        this.cropControls = rootView.findViewById(com.twodoor.draletra.R.id.cropControls);
        this.cropView = rootView.findViewById(com.twodoor.draletra.R.id.cropView);
        this.galleryButton = rootView.findViewById(com.twodoor.draletra.R.id.galleryButton);
        this.hint = rootView.findViewById(com.twodoor.draletra.R.id.hint);
        this.progress = rootView.findViewById(com.twodoor.draletra.R.id.progress);
        this.retakeButton = rootView.findViewById(com.twodoor.draletra.R.id.retakeButton);
        // The fragment wires these, the render enables the labelled buttons: one view each.
        this.cancel = closeButton;
        // These lines read the closeButton, retakeButton, captureButton and confirmButton fields
        // by simple name. That compiles only because each field is assigned above, so the lookups
        // must stay before the aliases. A lookup that found nothing passes its null into every
        // alias of it.
        this.close = closeButton;
        this.retake = retakeButton;
        this.shutter = captureButton;
        this.useSpine = confirmButton;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogSpinePhotoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With a null parent, the XML's layout_ attributes on the root produce no layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogSpinePhotoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching returns the dialog's own root for bind,
        // while still fitting its layout parameters to that parent. A true attachToParent needs a
        // non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_spine_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogSpinePhotoBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast throws ClassCastException if the given view is not a ConstraintLayout.
        return new DialogSpinePhotoBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
