/*
 * Binds the progress_book_genres_item layout: a pie chart, two constraint groups for the data and
 * empty states, and a legend. The legend is itself bound through ProgressBookGenresLegendBinding.
 * The constructor resolves the plain views by id and then builds the nested legend binding from
 * the view with the legendContainer id, so one call gives access to both layouts.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/progress_book_genres_item.xml (written from its callers: the views they read).
 */
public final class ProgressBookGenresItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView minusImg;

    /**
     * Group views from ConstraintLayout; setting a Group's visibility applies to every view it
     * references, so each of these two can switch a whole section at once.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group emptyStateGroup;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group genresDataGroup;

    @androidx.annotation.NonNull
    public final com.github.mikephil.charting.charts.PieChart bookGenresPieChart;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.ProgressBookGenresLegendBinding legendContainer;

    public ProgressBookGenresItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.minusImg = rootView.findViewById(com.twodoor.draletra.R.id.minusImg);
        this.emptyStateGroup = rootView.findViewById(com.twodoor.draletra.R.id.emptyStateGroup);
        this.genresDataGroup = rootView.findViewById(com.twodoor.draletra.R.id.genresDataGroup);
        this.bookGenresPieChart = rootView.findViewById(com.twodoor.draletra.R.id.bookGenresPieChart);
        // The view under the legendContainer id is handed to the legend binding's bind, which
        // casts it to ConstraintLayout, so that view must be a ConstraintLayout or construction
        // fails with ClassCastException.
        this.legendContainer = com.velrefen.draletra.databinding.ProgressBookGenresLegendBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.legendContainer));
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProgressBookGenresItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProgressBookGenresItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.progress_book_genres_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ProgressBookGenresItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ProgressBookGenresItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
