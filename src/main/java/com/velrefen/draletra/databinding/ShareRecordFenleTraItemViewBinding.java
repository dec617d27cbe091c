/*
 * Gives typed access to the views of a share_record_fenle_tra_item_view tree. Its first sixteen
 * fields use the same ids and types as the rating and cover fields of
 * ShareReadingNowItemViewBinding, so renaming one of those ids in the resources affects both
 * bindings. The layout-specific parts are a single value text and a RecyclerView. Construction
 * follows the same chain: inflate produces a root, bind casts it, and the constructor resolves
 * each field from that root in one pass.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/share_record_fenle_tra_item_view.xml (written from its callers: the views they read).
 */
public final class ShareRecordFenleTraItemViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView blurBackground;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bookCover;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar rateBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView reviewTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView ratingTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView firstRatingName;

    @androidx.annotation.NonNull
    public final android.widget.TextView firstRatingValue;

    @androidx.annotation.NonNull
    public final android.widget.ImageView firstRatingImg;

    @androidx.annotation.NonNull
    public final android.view.View secondRatingLl;

    @androidx.annotation.NonNull
    public final android.widget.TextView secondRatingName;

    @androidx.annotation.NonNull
    public final android.widget.TextView secondRatingValue;

    @androidx.annotation.NonNull
    public final android.widget.ImageView secondRatingImg;

    @androidx.annotation.NonNull
    public final android.view.View thirdRatingLl;

    @androidx.annotation.NonNull
    public final android.widget.TextView thirdRatingName;

    @androidx.annotation.NonNull
    public final android.widget.TextView thirdRatingValue;

    @androidx.annotation.NonNull
    public final android.widget.ImageView thirdRatingImg;

    /**
     * A single text view for the figure this layout shows; the binding sets no text, so it keeps
     * whatever the layout gives it until a caller writes to it.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView fenleTraValue;

    /**
     * Only the RecyclerView itself is bound here. No adapter or layout manager is set by this
     * class, and a RecyclerView without a layout manager lays out no rows, so the caller must
     * supply both.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView daysRv;

    public ShareRecordFenleTraItemViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        // Field lookups run in declaration order against rootView. None of them depends on
        // another, so the order carries no meaning; adding a field only needs a matching line
        // here.
        this.rootView = rootView;
        this.blurBackground = rootView.findViewById(com.twodoor.draletra.R.id.blurBackground);
        this.bookCover = rootView.findViewById(com.twodoor.draletra.R.id.bookCover);
        this.rateBar = rootView.findViewById(com.twodoor.draletra.R.id.rateBar);
        this.reviewTv = rootView.findViewById(com.twodoor.draletra.R.id.reviewTv);
        this.ratingTv = rootView.findViewById(com.twodoor.draletra.R.id.ratingTv);
        this.firstRatingName = rootView.findViewById(com.twodoor.draletra.R.id.firstRatingName);
        this.firstRatingValue = rootView.findViewById(com.twodoor.draletra.R.id.firstRatingValue);
        this.firstRatingImg = rootView.findViewById(com.twodoor.draletra.R.id.firstRatingImg);
        this.secondRatingLl = rootView.findViewById(com.twodoor.draletra.R.id.secondRatingLl);
        this.secondRatingName = rootView.findViewById(com.twodoor.draletra.R.id.secondRatingName);
        this.secondRatingValue = rootView.findViewById(com.twodoor.draletra.R.id.secondRatingValue);
        this.secondRatingImg = rootView.findViewById(com.twodoor.draletra.R.id.secondRatingImg);
        this.thirdRatingLl = rootView.findViewById(com.twodoor.draletra.R.id.thirdRatingLl);
        this.thirdRatingName = rootView.findViewById(com.twodoor.draletra.R.id.thirdRatingName);
        this.thirdRatingValue = rootView.findViewById(com.twodoor.draletra.R.id.thirdRatingValue);
        this.thirdRatingImg = rootView.findViewById(com.twodoor.draletra.R.id.thirdRatingImg);
        this.fenleTraValue = rootView.findViewById(com.twodoor.draletra.R.id.fenleTraValue);
        this.daysRv = rootView.findViewById(com.twodoor.draletra.R.id.daysRv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ShareRecordFenleTraItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Shortcut with no parent and no attach, for callers that place the root themselves.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ShareRecordFenleTraItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The false argument stops the inflater from attaching; attaching is left to the branch
        // below so that the view is added at most once.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.share_record_fenle_tra_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ShareRecordFenleTraItemViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ShareRecordFenleTraItemViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
