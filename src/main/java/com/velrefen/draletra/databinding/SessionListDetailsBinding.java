/*
 * Wraps the session list details layout so callers can reach its four statistic labels: pages
 * read, average minutes per page, average pages per day and time spent reading. bind only casts
 * the root, and the constructor finds every label with findViewById, so no view is checked for
 * presence.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/session_list_details.xml (written from its callers: the views they read).
 */
public final class SessionListDetailsBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesRead;

    @androidx.annotation.NonNull
    public final android.widget.TextView avgMinPerPageTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView avgPagesPerDayTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView timeSpentReading;

    /**
     * The lookups run once, against the root and its descendants.
     */
    public SessionListDetailsBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.pagesRead = rootView.findViewById(com.twodoor.draletra.R.id.pagesRead);
        this.avgMinPerPageTv = rootView.findViewById(com.twodoor.draletra.R.id.avgMinPerPageTv);
        this.avgPagesPerDayTv = rootView.findViewById(com.twodoor.draletra.R.id.avgPagesPerDayTv);
        this.timeSpentReading = rootView.findViewById(com.twodoor.draletra.R.id.timeSpentReading);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SessionListDetailsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SessionListDetailsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attaches by hand only when attachToParent is true, so a true flag needs a non-null
        // parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.session_list_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static SessionListDetailsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
        return new SessionListDetailsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
