/*
 * Binds a dialog layout that holds a done text and a custom month-year picker. inflate creates the
 * root and passes it to bind, which requires both children and throws, naming the first one
 * missing, before any binding exists. The constructor stores each view twice under two names, so
 * code can use either pair.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/month_year_date_picker_dialog.xml (written from its callers: the views they read).
 */
public final class MonthYearDatePickerDialogBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView doneTv;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.MonthYearDatePickerView monthDatePicker;

    /**
     * Same object as doneTv, set in the constructor; no separate view stands behind this name.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView confirmButton;

    /**
     * Same object as monthDatePicker, so a change made through either field affects the one
     * picker.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.MonthYearDatePickerView datePicker;

    public MonthYearDatePickerDialogBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView doneTv, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.MonthYearDatePickerView monthDatePicker) {
        this.rootView = rootView;
        this.doneTv = doneTv;
        this.monthDatePicker = monthDatePicker;
        // The aliases are assigned from the arguments rather than looked up, so they cannot differ
        // from the primary fields.
        this.confirmButton = doneTv;
        this.datePicker = monthDatePicker;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static MonthYearDatePickerDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static MonthYearDatePickerDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.month_year_date_picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static MonthYearDatePickerDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id outlives the labelled block, so after a break it still names the lookup that failed.
        int id;
        // done_tv is checked before month_date_picker, so if both are missing only done_tv is
        // reported.
        missingId: {
            id = com.twodoor.draletra.R.id.done_tv;
            android.widget.TextView doneTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (doneTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.month_date_picker;
            com.velrefen.draletra.ui.customViews.MonthYearDatePickerView monthDatePicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (monthDatePicker == null) {
                break missingId;
            }
            // Reached only when both lookups succeed; returning here skips the throw below.
            return new MonthYearDatePickerDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, doneTv, monthDatePicker);
        }
        // The message carries the full resource name of the first missing id, for example one
        // ending in id/month_date_picker.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
