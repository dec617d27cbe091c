/*
 * Wraps the reading stats period selector so callers can reach its option area, custom dates
 * container, period labels and selected interval label. bind does no checking: it casts the root,
 * and the constructor looks up every field by id with findViewById. inflate inflates the layout
 * and routes through bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/reading_stats_dates_container.xml (written from its callers: the views they read).
 */
public final class ReadingStatsDatesContainerBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View periodOptions;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout customDatesContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView yearAll;

    @androidx.annotation.NonNull
    public final android.widget.TextView presentYear;

    @androidx.annotation.NonNull
    public final android.widget.TextView yearOne;

    @androidx.annotation.NonNull
    public final android.widget.TextView custom;

    @androidx.annotation.NonNull
    public final android.widget.TextView customSelectedIntervalTv;

    /**
     * Each lookup runs once here against the root, which findViewById also matches itself. The
     * fields do not follow later changes to the tree.
     */
    public ReadingStatsDatesContainerBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.periodOptions = rootView.findViewById(com.twodoor.draletra.R.id.periodOptions);
        this.customDatesContainer = rootView.findViewById(com.twodoor.draletra.R.id.customDatesContainer);
        this.yearAll = rootView.findViewById(com.twodoor.draletra.R.id.yearAll);
        this.presentYear = rootView.findViewById(com.twodoor.draletra.R.id.presentYear);
        this.yearOne = rootView.findViewById(com.twodoor.draletra.R.id.yearOne);
        this.custom = rootView.findViewById(com.twodoor.draletra.R.id.custom);
        this.customSelectedIntervalTv = rootView.findViewById(com.twodoor.draletra.R.id.customSelectedIntervalTv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReadingStatsDatesContainerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingStatsDatesContainerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand only when attachToParent is true, which requires a non-null
        // parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.reading_stats_dates_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ReadingStatsDatesContainerBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The unchecked cast throws ClassCastException for a root that is not a ConstraintLayout.
        // No view is required to be present.
        return new ReadingStatsDatesContainerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
