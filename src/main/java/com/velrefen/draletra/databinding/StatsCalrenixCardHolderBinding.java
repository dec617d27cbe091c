/*
 * Gives typed access to a card built on a ConstraintLayout root: one background view, one image
 * and three text views, each looked up by id. inflate turns the stats_calrenix_card_holder layout
 * into views, attaches them only on request, and passes the root to bind. bind casts the root and
 * runs the constructor, where every lookup happens, and the fields then keep those view objects
 * for the binding's life.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/stats_calrenix_card_holder.xml (written from its callers: the views they read).
 */
public final class StatsCalrenixCardHolderBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View disableBackground;

    @androidx.annotation.NonNull
    public final android.widget.ImageView statsCalrenixImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView statsCalrenixHeader;

    @androidx.annotation.NonNull
    public final android.widget.TextView statsCalrenixGoals;

    @androidx.annotation.NonNull
    public final android.widget.TextView statsCalrenixDates;

    /**
     * Each child is resolved once with findViewById, which searches rootView and every view
     * beneath it, so these ids can sit at any depth of the card.
     */
    public StatsCalrenixCardHolderBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.disableBackground = rootView.findViewById(com.twodoor.draletra.R.id.disableBackground);
        this.statsCalrenixImg = rootView.findViewById(com.twodoor.draletra.R.id.statsCalrenixImg);
        this.statsCalrenixHeader = rootView.findViewById(com.twodoor.draletra.R.id.statsCalrenixHeader);
        this.statsCalrenixGoals = rootView.findViewById(com.twodoor.draletra.R.id.statsCalrenixGoals);
        this.statsCalrenixDates = rootView.findViewById(com.twodoor.draletra.R.id.statsCalrenixDates);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static StatsCalrenixCardHolderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static StatsCalrenixCardHolderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params suited to parent without
        // adding the view. Adding happens just below only when asked, so parent must be non-null
        // whenever attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.stats_calrenix_card_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static StatsCalrenixCardHolderBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The root must be a ConstraintLayout; any other view type throws ClassCastException here.
        return new StatsCalrenixCardHolderBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
