/*
 * Binds the two number pickers of an onboarding time screen and exposes each picker under two
 * field names. bind requires both pickers and reports the first one missing. inflate builds the
 * tree and passes its root to bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding3.xml (written from its callers: the views they read).
 */
public final class FragmentOnboarding3Binding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.NumberPicker hourPicker;

    @androidx.annotation.NonNull
    public final android.widget.NumberPicker minutePicker;

    /**
     * Same object as hourPicker, set from the same constructor argument, so a change made through
     * either name shows through the other.
     */
    @androidx.annotation.NonNull
    public final android.widget.NumberPicker hoursPicker;

    @androidx.annotation.NonNull
    public final android.widget.NumberPicker minutesPicker;

    /**
     * Takes only two pickers and fills the plural-named fields from the same arguments, so
     * hoursPicker == hourPicker and minutesPicker == minutePicker for every instance.
     */
    public FragmentOnboarding3Binding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.NumberPicker hourPicker, @androidx.annotation.NonNull android.widget.NumberPicker minutePicker) {
        this.rootView = rootView;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.hoursPicker = hourPicker;
        this.minutesPicker = minutePicker;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboarding3Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboarding3Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind receives the new root. When attachToParent is
        // true, the parent must be non-null for addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboarding3Binding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // hourPicker is checked before minutePicker, so if both are absent the message names only
        // hourPicker.
        missingId: {
            id = com.twodoor.draletra.R.id.hourPicker;
            android.widget.NumberPicker hourPicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hourPicker == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.minutePicker;
            android.widget.NumberPicker minutePicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (minutePicker == null) {
                break missingId;
            }
            return new FragmentOnboarding3Binding((androidx.constraintlayout.widget.ConstraintLayout) rootView, hourPicker, minutePicker);
        }
        // id holds the last id tried, which is the one whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
