/*
 * Wraps one inflated calendar day cell so callers can reach its day labels, rating bar, overlay,
 * large cover with its bookmark, and four smaller cover slots through typed fields. inflate turns
 * the layout resource into views and hands the root to bind. bind casts that root and calls the
 * constructor, which looks up every field by id on it. The four cover slots are themselves
 * bindings, built by the cover binding's bind from the view found under each id, so each slot
 * exposes that nested layout's own fields.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/reading_sessions7days_calendar_session_item.xml (written from its callers: the views they read).
 */
public final class ReadingSessions7daysCalendarSessionItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout imagesContainer;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bigBookCover;

    @androidx.annotation.NonNull
    public final android.widget.TextView dayNumberTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView dayTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bigBookCoverBookmarkImg;

    @androidx.annotation.NonNull
    public final android.view.View overlay;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar ratingBar;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.ReadingSessionsCalendarBookCoverBinding firstBookCover;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.ReadingSessionsCalendarBookCoverBinding secondBookCover;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.ReadingSessionsCalendarBookCoverBinding thirdBookCover;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.ReadingSessionsCalendarBookCoverBinding fourthBookCover;

    /**
     * Each lookup runs once, at construction, so the fields keep the views found at that moment
     * and do not follow later changes to the tree. findViewById matches the root itself or any
     * descendant by id.
     */
    public ReadingSessions7daysCalendarSessionItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.imagesContainer = rootView.findViewById(com.twodoor.draletra.R.id.imagesContainer);
        this.bigBookCover = rootView.findViewById(com.twodoor.draletra.R.id.bigBookCover);
        this.dayNumberTv = rootView.findViewById(com.twodoor.draletra.R.id.dayNumberTv);
        this.dayTv = rootView.findViewById(com.twodoor.draletra.R.id.dayTv);
        this.bigBookCoverBookmarkImg = rootView.findViewById(com.twodoor.draletra.R.id.bigBookCoverBookmarkImg);
        this.overlay = rootView.findViewById(com.twodoor.draletra.R.id.overlay);
        this.ratingBar = rootView.findViewById(com.twodoor.draletra.R.id.ratingBar);
        // Each cover slot is found by its own id and wrapped in its own nested binding, so the
        // four slots use the same binding class but remain separate view trees.
        this.firstBookCover = com.velrefen.draletra.databinding.ReadingSessionsCalendarBookCoverBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.firstBookCover));
        this.secondBookCover = com.velrefen.draletra.databinding.ReadingSessionsCalendarBookCoverBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.secondBookCover));
        this.thirdBookCover = com.velrefen.draletra.databinding.ReadingSessionsCalendarBookCoverBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.thirdBookCover));
        this.fourthBookCover = com.velrefen.draletra.databinding.ReadingSessionsCalendarBookCoverBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.fourthBookCover));
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReadingSessions7daysCalendarSessionItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingSessions7daysCalendarSessionItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater. The view is inflated against parent so
        // it gets matching layout params, then added by hand only when asked, so a true flag needs
        // a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.reading_sessions7days_calendar_session_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ReadingSessions7daysCalendarSessionItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ReadingSessions7daysCalendarSessionItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
