/*
 * Gives typed access to one item of the calendar day details list. inflate builds the layout and
 * hands its root to bind, which casts it to ConstraintLayout. The constructor then looks up
 * thirteen child views by ID under that root. The fields with a 2 suffix, totalTimeTv2 and
 * clockImg2, have IDs of their own and are separate views, not aliases of the unsuffixed ones. No
 * lookup is checked, so each field holds whatever findViewById returns for its ID.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/reading_session_calendar_day_details_item.xml (written from its callers: the views they read).
 */
public final class ReadingSessionCalendarDayDetailsItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView totalTimeTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bookCoverImg;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bookCoverBookmarkImg;

    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references in the
     * layout, not to one widget.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group ratingGroup;

    @androidx.annotation.NonNull
    public final android.widget.ImageView clockImg;

    @androidx.annotation.NonNull
    public final android.widget.ImageView shareBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView pagesImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView headerTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView starsImg;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar ratingBar;

    /**
     * Separate view with its own ID, totalTimeTv2, bound apart from totalTimeTv; writing to one
     * leaves the other unchanged.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView totalTimeTv2;

    /**
     * Own ID clockImg2, distinct from clockImg, so the two images are set independently.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView clockImg2;

    /**
     * Looks up every child itself from the root, searching rootView and all its descendants for
     * each of the thirteen IDs.
     */
    public ReadingSessionCalendarDayDetailsItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.pagesTv = rootView.findViewById(com.twodoor.draletra.R.id.pagesTv);
        this.totalTimeTv = rootView.findViewById(com.twodoor.draletra.R.id.totalTimeTv);
        this.bookCoverImg = rootView.findViewById(com.twodoor.draletra.R.id.bookCoverImg);
        this.bookCoverBookmarkImg = rootView.findViewById(com.twodoor.draletra.R.id.bookCoverBookmarkImg);
        this.ratingGroup = rootView.findViewById(com.twodoor.draletra.R.id.ratingGroup);
        this.clockImg = rootView.findViewById(com.twodoor.draletra.R.id.clockImg);
        this.shareBtn = rootView.findViewById(com.twodoor.draletra.R.id.shareBtn);
        this.pagesImg = rootView.findViewById(com.twodoor.draletra.R.id.pagesImg);
        this.headerTv = rootView.findViewById(com.twodoor.draletra.R.id.headerTv);
        this.starsImg = rootView.findViewById(com.twodoor.draletra.R.id.starsImg);
        this.ratingBar = rootView.findViewById(com.twodoor.draletra.R.id.ratingBar);
        this.totalTimeTv2 = rootView.findViewById(com.twodoor.draletra.R.id.totalTimeTv2);
        this.clockImg2 = rootView.findViewById(com.twodoor.draletra.R.id.clockImg2);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReadingSessionCalendarDayDetailsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent and no attaching; the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingSessionCalendarDayDetailsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // parent may be null only while attachToParent is false, since addView is called on it
        // otherwise.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.reading_session_calendar_day_details_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ReadingSessionCalendarDayDetailsItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ReadingSessionCalendarDayDetailsItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
