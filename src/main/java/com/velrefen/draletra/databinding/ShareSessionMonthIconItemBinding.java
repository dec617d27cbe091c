/*
 * Binds the five views of a share_session_month_icon_item tree, looked up by id from a
 * ConstraintLayout root. inflate creates the tree and passes it to bind, and bind wraps it via the
 * constructor. Fields are fixed at construction and are not looked up again.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/share_session_month_icon_item.xml (written from its callers: the views they read).
 */
public final class ShareSessionMonthIconItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * bookmarkIc and overlay are held only as View, so showing, hiding or styling them needs
     * nothing beyond the View API.
     */
    @androidx.annotation.NonNull
    public final android.view.View bookmarkIc;

    @androidx.annotation.NonNull
    public final android.view.View overlay;

    /**
     * This layout uses the id ratingBar, not the rateBar id used by the share item bindings, so
     * the two are separate ids.
     */
    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar ratingBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView dayNumberTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView iconImg;

    public ShareSessionMonthIconItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        // Each lookup here runs once per binding. Holding the binding avoids repeated findViewById
        // calls, for example when the item is rebound.
        this.rootView = rootView;
        this.bookmarkIc = rootView.findViewById(com.twodoor.draletra.R.id.bookmarkIc);
        this.overlay = rootView.findViewById(com.twodoor.draletra.R.id.overlay);
        this.ratingBar = rootView.findViewById(com.twodoor.draletra.R.id.ratingBar);
        this.dayNumberTv = rootView.findViewById(com.twodoor.draletra.R.id.dayNumberTv);
        this.iconImg = rootView.findViewById(com.twodoor.draletra.R.id.iconImg);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ShareSessionMonthIconItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ShareSessionMonthIconItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the layout parameters during inflation; the view is
        // added to it below, and only when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.share_session_month_icon_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ShareSessionMonthIconItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ShareSessionMonthIconItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
