/*
 * Gives typed access to the container of the seven-day calendar layout: a disableBackground view,
 * the seeAllTv text view and the daysRv RecyclerView. inflate builds the tree, bind casts its root
 * to ConstraintLayout, and the constructor finds the three views by ID under that root. Nothing
 * checks that each lookup found a view.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/reading_sessions7days_calendar_layout.xml (written from its callers: the views they read).
 */
public final class ReadingSessions7daysCalendarLayoutBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View disableBackground;

    @androidx.annotation.NonNull
    public final android.widget.TextView seeAllTv;

    /**
     * A RecyclerView shows nothing until it has an adapter and a layout manager, and this binding
     * sets neither.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView daysRv;

    /**
     * Each ID is searched under rootView and its descendants, and the results are stored
     * unchecked.
     */
    public ReadingSessions7daysCalendarLayoutBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.disableBackground = rootView.findViewById(com.twodoor.draletra.R.id.disableBackground);
        this.seeAllTv = rootView.findViewById(com.twodoor.draletra.R.id.seeAllTv);
        this.daysRv = rootView.findViewById(com.twodoor.draletra.R.id.daysRv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReadingSessions7daysCalendarLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent and no attaching; the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingSessions7daysCalendarLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, which needs a non-null parent when attachToParent is
        // true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.reading_sessions7days_calendar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ReadingSessions7daysCalendarLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ReadingSessions7daysCalendarLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
