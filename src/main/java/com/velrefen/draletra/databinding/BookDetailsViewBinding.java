/*
 * Binds eleven required child views of the book_details_view layout, which is the layout inflate
 * loads, and exposes them as final fields. inflate builds the tree and hands it to bind. bind
 * finds each child under the root in a fixed order and throws on the first one missing. Only when
 * all are found does bind call the constructor, which only stores references. The root must be a
 * ConstraintLayout.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/main_carousel_fragment.xml (written from its callers: the views they read).
 */
public final class BookDetailsViewBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot. It is the view bind searched under, so every field below is a
     * descendant of it.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageButton addSession;

    @androidx.annotation.NonNull
    public final android.widget.TextView authorView;

    @androidx.annotation.NonNull
    public final android.widget.TextView collectionTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageButton finishAudioBook;

    @androidx.annotation.NonNull
    public final android.widget.TextView finishedView;

    @androidx.annotation.NonNull
    public final android.widget.TextView genresTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesReadView;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar ratingBar;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar readingProgressBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView startReading;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;

    /**
     * The parameter order must match the argument order in bind's call. Several parameters share
     * the type TextView or ImageButton, so swapping two of them still compiles but wires the wrong
     * view to a field.
     */
    public BookDetailsViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageButton addSession, @androidx.annotation.NonNull android.widget.TextView authorView, @androidx.annotation.NonNull android.widget.TextView collectionTv, @androidx.annotation.NonNull android.widget.ImageButton finishAudioBook, @androidx.annotation.NonNull android.widget.TextView finishedView, @androidx.annotation.NonNull android.widget.TextView genresTv, @androidx.annotation.NonNull android.widget.TextView pagesReadView, @androidx.annotation.NonNull com.willy.ratingbar.ScaleRatingBar ratingBar, @androidx.annotation.NonNull android.widget.ProgressBar readingProgressBar, @androidx.annotation.NonNull android.widget.TextView startReading, @androidx.annotation.NonNull android.widget.TextView titleView) {
        this.rootView = rootView;
        this.addSession = addSession;
        this.authorView = authorView;
        this.collectionTv = collectionTv;
        this.finishAudioBook = finishAudioBook;
        this.finishedView = finishedView;
        this.genresTv = genresTv;
        this.pagesReadView = pagesReadView;
        this.ratingBar = ratingBar;
        this.readingProgressBar = readingProgressBar;
        this.startReading = startReading;
        this.titleView = titleView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static BookDetailsViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static BookDetailsViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent, if given, is used only to build layout params. Attaching is done by hand
        // below, and it needs a non-null parent when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.book_details_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static BookDetailsViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the view currently being checked, so after a break it names the first missing
        // view.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.addSession;
            // findChildViewById searches the root's children and returns null on no match. A null
            // result jumps straight to the throw, and the remaining lookups are skipped.
            android.widget.ImageButton addSession = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addSession == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.authorView;
            android.widget.TextView authorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (authorView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.collection_tv;
            android.widget.TextView collectionTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (collectionTv == null) {
                break missingId;
            }
            // The check order decides which view the error names. If both collection_tv and
            // titleView are absent, the search stops at collection_tv, the third check, and
            // titleView, the last, is never reached.
            id = com.twodoor.draletra.R.id.finishAudioBook;
            android.widget.ImageButton finishAudioBook = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (finishAudioBook == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.finishedView;
            android.widget.TextView finishedView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (finishedView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.genres_tv;
            android.widget.TextView genresTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (genresTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pagesReadView;
            android.widget.TextView pagesReadView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesReadView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.ratingBar;
            com.willy.ratingbar.ScaleRatingBar ratingBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.readingProgressBar;
            android.widget.ProgressBar readingProgressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingProgressBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.startReading;
            android.widget.TextView startReading = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (startReading == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.titleView;
            android.widget.TextView titleView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            // All eleven views were found. A root that is not a ConstraintLayout throws
            // ClassCastException.
            return new BookDetailsViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addSession, authorView, collectionTv, finishAudioBook, finishedView, genresTv, pagesReadView, ratingBar, readingProgressBar, startReading, titleView);
        }
        // Reached only through a break. The message carries the full resource name in
        // package:type/entry form, for example one ending in ":id/genres_tv".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
