/*
 * Binds the picture-quote layout's four views, three ImageViews and a ZoomageView, to typed
 * fields. A caller either inflates the layout, which passes the new root to bind, or calls bind on
 * a root it already has. bind looks up each child in order and throws on the first one missing, so
 * any binding that bind returns holds all four views.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_picture_quote.xml (written from its callers: the views they read).
 */
public final class FragmentPictureQuoteBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView deleteView;

    @androidx.annotation.NonNull
    public final com.jsibbold.zoomage.ZoomageView imageView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView shareView;

    /**
     * Only stores references; all lookups and checks happen in bind.
     */
    public FragmentPictureQuoteBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView closeView, @androidx.annotation.NonNull android.widget.ImageView deleteView, @androidx.annotation.NonNull com.jsibbold.zoomage.ZoomageView imageView, @androidx.annotation.NonNull android.widget.ImageView shareView) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.deleteView = deleteView;
        this.imageView = imageView;
        this.shareView = shareView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentPictureQuoteBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates detached and without a parent, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentPictureQuoteBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, then adds the root to parent only when asked. parent
        // must be non-null in that case.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_picture_quote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentPictureQuoteBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Tracks the ID being looked up, so the throw below can name the first view that was
        // missing.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.closeView;
            android.widget.ImageView closeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.deleteView;
            android.widget.ImageView deleteView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (deleteView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.imageView;
            // The view with this ID must be a ZoomageView; a different type fails with
            // ClassCastException at this assignment.
            com.jsibbold.zoomage.ZoomageView imageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.shareView;
            android.widget.ImageView shareView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareView == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new FragmentPictureQuoteBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeView, deleteView, imageView, shareView);
        }
        // Example: with closeView and deleteView present but imageView absent, id is imageView
        // when this runs, and shareView is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
