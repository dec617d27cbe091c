/*
 * Gives typed access to the icon day item of the seven-day calendar. bind casts the root to
 * ConstraintLayout, and the constructor finds dayNumberTv, dayTv and iconImg by ID under it
 * without checking the results. It has the same two text view IDs as the empty calendar item, plus
 * iconImg.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/reading_sessions7days_calendar_icon_item.xml (written from its callers: the views they read).
 */
public final class ReadingSessions7daysCalendarIconItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView dayNumberTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView dayTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView iconImg;

    /**
     * All three lookups search the root and its descendants; none of the results is checked.
     */
    public ReadingSessions7daysCalendarIconItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.dayNumberTv = rootView.findViewById(com.twodoor.draletra.R.id.dayNumberTv);
        this.dayTv = rootView.findViewById(com.twodoor.draletra.R.id.dayTv);
        this.iconImg = rootView.findViewById(com.twodoor.draletra.R.id.iconImg);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReadingSessions7daysCalendarIconItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Delegates with no parent, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingSessions7daysCalendarIconItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.reading_sessions7days_calendar_icon_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ReadingSessions7daysCalendarIconItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ReadingSessions7daysCalendarIconItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
