/*
 * Gives typed access to the header row of the calendar day details layout. inflate builds the tree
 * and passes its root to bind, which casts it to ConstraintLayout and hands it to the constructor.
 * The constructor then finds eight child views by ID: the date, book title and cover, pages, total
 * time, a pages Group, a ScaleRatingBar and a clock image. No lookup result is checked, so each
 * field holds what findViewById returned.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/reading_session_calendar_day_details_header_item.xml (written from its callers: the views they read).
 */
public final class ReadingSessionCalendarDayDetailsHeaderItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView dateTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookTitleTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bookCoverImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView totalTimeTv;

    /**
     * A ConstraintLayout Group, which by that library's rules passes its visibility to the views
     * it references. Toggling it therefore changes those views together, not a single widget.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group pagesGroup;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar rateBar;

    @androidx.annotation.NonNull
    public final android.widget.ImageView clockImg;

    /**
     * Lookup order does not matter here, since each field is found independently by ID under
     * rootView.
     */
    public ReadingSessionCalendarDayDetailsHeaderItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.dateTv = rootView.findViewById(com.twodoor.draletra.R.id.dateTv);
        this.bookTitleTv = rootView.findViewById(com.twodoor.draletra.R.id.bookTitleTv);
        this.bookCoverImg = rootView.findViewById(com.twodoor.draletra.R.id.bookCoverImg);
        this.pagesTv = rootView.findViewById(com.twodoor.draletra.R.id.pagesTv);
        this.totalTimeTv = rootView.findViewById(com.twodoor.draletra.R.id.totalTimeTv);
        this.pagesGroup = rootView.findViewById(com.twodoor.draletra.R.id.pagesGroup);
        this.rateBar = rootView.findViewById(com.twodoor.draletra.R.id.rateBar);
        this.clockImg = rootView.findViewById(com.twodoor.draletra.R.id.clockImg);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReadingSessionCalendarDayDetailsHeaderItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingSessionCalendarDayDetailsHeaderItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below rather than by the inflater, so parent only supplies
        // layout params here. parent must be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.reading_session_calendar_day_details_header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ReadingSessionCalendarDayDetailsHeaderItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Casts without checking; a root that is not a ConstraintLayout throws ClassCastException.
        return new ReadingSessionCalendarDayDetailsHeaderItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
