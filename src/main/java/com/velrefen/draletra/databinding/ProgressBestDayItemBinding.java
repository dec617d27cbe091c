/*
 * Binds the progress_best_day_item layout, which pairs a pages figure and a minutes figure, each
 * with a percentage text and a change image, with inflate building the views, bind casting the
 * root, and the constructor looking up all seven views by id once so callers can update them
 * directly.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/progress_best_day_item.xml (written from its callers: the views they read).
 */
public final class ProgressBestDayItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView minusImg;

    /**
     * mostPagesValue, pagesPercentageTv and pagesChangeImg form the pages group; the three minutes
     * fields below mirror it one for one.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView mostPagesValue;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesPercentageTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView pagesChangeImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView minutesValue;

    @androidx.annotation.NonNull
    public final android.widget.TextView minutesPercentageTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView minutesChangeImg;

    /**
     * The lookups are independent of each other, so their order here has no effect on the result.
     */
    public ProgressBestDayItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.minusImg = rootView.findViewById(com.twodoor.draletra.R.id.minusImg);
        this.mostPagesValue = rootView.findViewById(com.twodoor.draletra.R.id.mostPagesValue);
        this.pagesPercentageTv = rootView.findViewById(com.twodoor.draletra.R.id.pagesPercentageTv);
        this.pagesChangeImg = rootView.findViewById(com.twodoor.draletra.R.id.pagesChangeImg);
        this.minutesValue = rootView.findViewById(com.twodoor.draletra.R.id.minutesValue);
        this.minutesPercentageTv = rootView.findViewById(com.twodoor.draletra.R.id.minutesPercentageTv);
        this.minutesChangeImg = rootView.findViewById(com.twodoor.draletra.R.id.minutesChangeImg);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProgressBestDayItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProgressBestDayItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here; when attachToParent is true the addView below attaches
        // the root, so parent must not be null in that case.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.progress_best_day_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ProgressBestDayItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Casting requires the layout root to be a ConstraintLayout; any other root type fails
        // with ClassCastException.
        return new ProgressBestDayItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
