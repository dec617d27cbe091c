package com.velrefen.draletra.databinding;

/**
 * View binding of layout/add_book_ratings_dialog.xml (written from its callers: the views they read).
 */
public final class AddBookRatingsDialogBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout blueRegion;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    @androidx.annotation.NonNull
    public final android.widget.ListView ratingsLv;

    @androidx.annotation.NonNull
    public final android.widget.TextView submitBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView saveButtonTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView cancelButtonTv;

    public AddBookRatingsDialogBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.FrameLayout blueRegion, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.FrameLayout headerTv, @androidx.annotation.NonNull android.widget.ListView ratingsLv, @androidx.annotation.NonNull android.widget.TextView submitBtn) {
        this.rootView = rootView;
        this.blueRegion = blueRegion;
        this.closeBtn = closeBtn;
        this.headerTv = headerTv;
        this.ratingsLv = ratingsLv;
        this.submitBtn = submitBtn;
        this.saveButtonTv = rootView.findViewById(com.twodoor.draletra.R.id.saveButtonTv);
        this.cancelButtonTv = rootView.findViewById(com.twodoor.draletra.R.id.cancelButtonTv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static AddBookRatingsDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AddBookRatingsDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.add_book_ratings_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static AddBookRatingsDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.blueRegion;
            android.widget.FrameLayout blueRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blueRegion == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.header_tv;
            android.widget.FrameLayout headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.ratings_lv;
            android.widget.ListView ratingsLv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ratingsLv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.submitBtn;
            android.widget.TextView submitBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }
            return new AddBookRatingsDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blueRegion, closeBtn, headerTv, ratingsLv, submitBtn);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
