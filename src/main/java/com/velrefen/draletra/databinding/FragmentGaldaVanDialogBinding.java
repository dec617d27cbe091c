/*
 * Gives typed access to the views of the fragment_collection_picker_dialog layout: a header, close
 * and submit controls, an error title, a centre view and a list. inflate builds the layout and
 * binds its root. bind checks six views in order, throws on the first one missing, and then passes
 * them to the constructor. The constructor also exposes the list under a second name and looks up
 * titleTxt without a check.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_collection_picker_dialog.xml (written from its callers: the views they read).
 */
public final class FragmentGaldaVanDialogBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View centerPiece;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    /**
     * Bound from the layout id collections_rv; the recyclerView field below refers to this same
     * instance.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView collectionsRv;

    /**
     * The view with id header_tv must be a FrameLayout, or the assignment in bind throws
     * ClassCastException.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView submitBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvErrorTitle;

    /**
     * Not a separate lookup: the constructor assigns collectionsRv here, so both fields point at
     * one RecyclerView and a change made through either affects the same list.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Looked up without a check in the constructor, so it is null when the layout lacks titleTxt.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView titleTxt;

    public FragmentGaldaVanDialogBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.view.View centerPiece, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView collectionsRv, @androidx.annotation.NonNull android.widget.FrameLayout headerTv, @androidx.annotation.NonNull android.widget.TextView submitBtn, @androidx.annotation.NonNull android.widget.TextView tvErrorTitle) {
        this.rootView = rootView;
        this.centerPiece = centerPiece;
        this.closeBtn = closeBtn;
        this.collectionsRv = collectionsRv;
        this.headerTv = headerTv;
        this.submitBtn = submitBtn;
        this.tvErrorTitle = tvErrorTitle;
        // Aliases the required list, so no second id or lookup is needed for it.
        this.recyclerView = collectionsRv;
        this.titleTxt = rootView.findViewById(com.twodoor.draletra.R.id.titleTxt);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentGaldaVanDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentGaldaVanDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout parameters to the root. False stops the inflater
        // from attaching it, leaving that to addView below, which needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_collection_picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentGaldaVanDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // The break-out block keeps id at the failed lookup. If, say, centerPiece is present but
        // closeBtn is not, the block exits there and the message names closeBtn.
        missingId: {
            id = com.twodoor.draletra.R.id.centerPiece;
            android.view.View centerPiece = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (centerPiece == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.collections_rv;
            androidx.recyclerview.widget.RecyclerView collectionsRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (collectionsRv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.header_tv;
            android.widget.FrameLayout headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.submitBtn;
            android.widget.TextView submitBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.tvErrorTitle;
            android.widget.TextView tvErrorTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTitle == null) {
                break missingId;
            }
            // The cast requires the root to be a ConstraintLayout, matching the type getRoot
            // returns.
            return new FragmentGaldaVanDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, centerPiece, closeBtn, collectionsRv, headerTv, submitBtn, tvErrorTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
