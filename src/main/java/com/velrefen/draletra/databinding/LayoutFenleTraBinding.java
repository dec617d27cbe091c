/*
 * Binds a chart section under a ConstraintLayout root: a LineChart from the charting library plus
 * five text views. bind checks each child in a fixed order and returns a binding only when all six
 * are found; otherwise it throws with the resource name of the first absent id. The inflate
 * overloads inflate layout_reading_streak and pass its root to bind, and the constructor only
 * stores the views it receives.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/layout_reading_streak.xml (written from its callers: the views they read).
 */
public final class LayoutFenleTraBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.github.mikephil.charting.charts.LineChart chartView;

    @androidx.annotation.NonNull
    public final android.widget.TextView days30;

    @androidx.annotation.NonNull
    public final android.widget.TextView days7;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesReadTab;

    @androidx.annotation.NonNull
    public final android.widget.TextView selectorView;

    @androidx.annotation.NonNull
    public final android.widget.TextView timeReadTab;

    /**
     * Stores the given views with no lookup or check; only bind verifies that each one exists.
     */
    public LayoutFenleTraBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull com.github.mikephil.charting.charts.LineChart chartView, @androidx.annotation.NonNull android.widget.TextView days30, @androidx.annotation.NonNull android.widget.TextView days7, @androidx.annotation.NonNull android.widget.TextView pagesReadTab, @androidx.annotation.NonNull android.widget.TextView selectorView, @androidx.annotation.NonNull android.widget.TextView timeReadTab) {
        this.rootView = rootView;
        this.chartView = chartView;
        this.days30 = days30;
        this.days7 = days7;
        this.pagesReadTab = pagesReadTab;
        this.selectorView = selectorView;
        this.timeReadTab = timeReadTab;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LayoutFenleTraBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutFenleTraBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params only; the root is attached by the addView below when
        // attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.layout_reading_streak, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static LayoutFenleTraBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set before each search, so the throw below can name whichever id failed last.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.chartView;
            // findChildViewById returns the found view as the declared LineChart, so a view of
            // another type under this id fails with ClassCastException at this assignment.
            com.github.mikephil.charting.charts.LineChart chartView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (chartView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.days30;
            android.widget.TextView days30 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (days30 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.days7;
            android.widget.TextView days7 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (days7 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pagesReadTab;
            android.widget.TextView pagesReadTab = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesReadTab == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.selectorView;
            android.widget.TextView selectorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (selectorView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.timeReadTab;
            android.widget.TextView timeReadTab = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (timeReadTab == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all six lookups have succeeded.
            return new LayoutFenleTraBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, chartView, days30, days7, pagesReadTab, selectorView, timeReadTab);
        }
        // Example: with chartView, days30 and days7 found but pagesReadTab absent, id holds
        // pagesReadTab's id, and selectorView and timeReadTab are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
