/*
 * Gives typed access to the genre legend layout: four rows, each a value text and a percentage
 * text. Rows two to four are also each wrapped in a LinearLayout that has its own field. The
 * layout is bound on its own or, through bind, as the legendContainer of the genres item binding;
 * in both cases the constructor resolves all eleven views by id from the ConstraintLayout root.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/progress_book_genres_legend.xml (written from its callers: the views they read).
 */
public final class ProgressBookGenresLegendBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * The first row has value and percentage texts but no LinearLayout field, unlike the second,
     * third and fourth rows.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView firstLegendValue;

    @androidx.annotation.NonNull
    public final android.widget.TextView firstLegendPercentage;

    /**
     * Rows two to four each expose their LinearLayout, so the whole row, not just its two texts,
     * can be reached as one view.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout secondValueLl;

    @androidx.annotation.NonNull
    public final android.widget.TextView secondLegendValue;

    @androidx.annotation.NonNull
    public final android.widget.TextView secondLegendPercentage;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout thirdValueLl;

    @androidx.annotation.NonNull
    public final android.widget.TextView thirdLegendValue;

    @androidx.annotation.NonNull
    public final android.widget.TextView thirdLegendPercentage;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout fourthValueLl;

    @androidx.annotation.NonNull
    public final android.widget.TextView fourthLegendValue;

    @androidx.annotation.NonNull
    public final android.widget.TextView fourthLegendPercentage;

    /**
     * Each lookup is scoped to this root; when bound from the genres item, the root is the
     * legendContainer view, so ids are searched only inside the legend.
     */
    public ProgressBookGenresLegendBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.firstLegendValue = rootView.findViewById(com.twodoor.draletra.R.id.firstLegendValue);
        this.firstLegendPercentage = rootView.findViewById(com.twodoor.draletra.R.id.firstLegendPercentage);
        this.secondValueLl = rootView.findViewById(com.twodoor.draletra.R.id.secondValueLl);
        this.secondLegendValue = rootView.findViewById(com.twodoor.draletra.R.id.secondLegendValue);
        this.secondLegendPercentage = rootView.findViewById(com.twodoor.draletra.R.id.secondLegendPercentage);
        this.thirdValueLl = rootView.findViewById(com.twodoor.draletra.R.id.thirdValueLl);
        this.thirdLegendValue = rootView.findViewById(com.twodoor.draletra.R.id.thirdLegendValue);
        this.thirdLegendPercentage = rootView.findViewById(com.twodoor.draletra.R.id.thirdLegendPercentage);
        this.fourthValueLl = rootView.findViewById(com.twodoor.draletra.R.id.fourthValueLl);
        this.fourthLegendValue = rootView.findViewById(com.twodoor.draletra.R.id.fourthLegendValue);
        this.fourthLegendPercentage = rootView.findViewById(com.twodoor.draletra.R.id.fourthLegendPercentage);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProgressBookGenresLegendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProgressBookGenresLegendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching happens in the addView below and needs
        // a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.progress_book_genres_legend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also called from ProgressBookGenresItemBinding with the legendContainer view, which
     * therefore has to be a ConstraintLayout.
     */
    @androidx.annotation.NonNull
    public static ProgressBookGenresLegendBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ProgressBookGenresLegendBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
