/*
 * Holds the two NumberPickers for year and month inside a ConstraintLayout root. inflate builds
 * the tree from the layout resource and passes the root to bind, which wraps it without checks.
 * The constructor finds both pickers by id once.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/month_year_date_picker_layout.xml (written from its callers: the views they read).
 */
public final class MonthYearDatePickerLayoutBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.NumberPicker yearPicker;

    @androidx.annotation.NonNull
    public final android.widget.NumberPicker monthPicker;

    /**
     * Both pickers are looked up here by id within the root's subtree, with no presence check.
     * Their ranges and values are not set by this binding.
     */
    public MonthYearDatePickerLayoutBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.yearPicker = rootView.findViewById(com.twodoor.draletra.R.id.yearPicker);
        this.monthPicker = rootView.findViewById(com.twodoor.draletra.R.id.monthPicker);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static MonthYearDatePickerLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static MonthYearDatePickerLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching waits for addView, which needs a
        // non-null parent when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.month_year_date_picker_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static MonthYearDatePickerLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast requires a ConstraintLayout root; any other root type throws
        // ClassCastException.
        return new MonthYearDatePickerLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
