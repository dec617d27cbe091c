/*
 * Maps the views of the alarm onboarding layout onto typed final fields: a time label, a continue
 * control and seven day labels. Both inflate overloads end in bind, which checks nine required
 * TextViews one by one and passes them to the constructor. The first one not found stops bind with
 * a NullPointerException naming its id. The constructor then reads nine more views with
 * findViewById, covering a time view, a button and seven day views, none of which bind checks.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding_v2_alarm.xml (written from its callers: the views they read).
 */
public final class FragmentOnboardingV2AlarmBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated tree, exposed through getRoot and cast to ConstraintLayout in bind.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * The nine TextView fields from here through wednesdayDayTv are the views bind requires; each
     * must exist or bind throws.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView alarmTimeTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView fridayDayTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView mondayDayTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView saturdayDayTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView sundayDayTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView thursdayDayTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView tuesdayDayTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView wednesdayDayTv;

    /**
     * From this field on, values come from findViewById in the constructor rather than from bind,
     * so bind succeeds regardless of whether these ids are present.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView alarmTime;

    @androidx.annotation.NonNull
    public final android.widget.Button continueButton;

    /**
     * The seven day views are declared Sunday first, while the required day labels are passed to
     * the constructor in alphabetical order, so the two sets do not line up by position.
     */
    @androidx.annotation.NonNull
    public final android.view.View daySunday;

    @androidx.annotation.NonNull
    public final android.view.View dayMonday;

    @androidx.annotation.NonNull
    public final android.view.View dayTuesday;

    @androidx.annotation.NonNull
    public final android.view.View dayWednesday;

    @androidx.annotation.NonNull
    public final android.view.View dayThursday;

    @androidx.annotation.NonNull
    public final android.view.View dayFriday;

    @androidx.annotation.NonNull
    public final android.view.View daySaturday;

    /**
     * Parameters arrive in the order bind resolves them, which is alphabetical by field name with
     * Friday before Monday, not weekday order; swapping two same-typed arguments would compile but
     * bind the wrong labels.
     */
    public FragmentOnboardingV2AlarmBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView alarmTimeTv, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull android.widget.TextView fridayDayTv, @androidx.annotation.NonNull android.widget.TextView mondayDayTv, @androidx.annotation.NonNull android.widget.TextView saturdayDayTv, @androidx.annotation.NonNull android.widget.TextView sundayDayTv, @androidx.annotation.NonNull android.widget.TextView thursdayDayTv, @androidx.annotation.NonNull android.widget.TextView tuesdayDayTv, @androidx.annotation.NonNull android.widget.TextView wednesdayDayTv) {
        this.rootView = rootView;
        this.alarmTimeTv = alarmTimeTv;
        this.continueBtn = continueBtn;
        this.fridayDayTv = fridayDayTv;
        this.mondayDayTv = mondayDayTv;
        this.saturdayDayTv = saturdayDayTv;
        this.sundayDayTv = sundayDayTv;
        this.thursdayDayTv = thursdayDayTv;
        this.tuesdayDayTv = tuesdayDayTv;
        this.wednesdayDayTv = wednesdayDayTv;
        // Extra lookups run after every required field is assigned, all against the same root.
        this.alarmTime = rootView.findViewById(com.twodoor.draletra.R.id.alarmTime);
        this.continueButton = rootView.findViewById(com.twodoor.draletra.R.id.continueButton);
        this.daySunday = rootView.findViewById(com.twodoor.draletra.R.id.daySunday);
        this.dayMonday = rootView.findViewById(com.twodoor.draletra.R.id.dayMonday);
        this.dayTuesday = rootView.findViewById(com.twodoor.draletra.R.id.dayTuesday);
        this.dayWednesday = rootView.findViewById(com.twodoor.draletra.R.id.dayWednesday);
        this.dayThursday = rootView.findViewById(com.twodoor.draletra.R.id.dayThursday);
        this.dayFriday = rootView.findViewById(com.twodoor.draletra.R.id.dayFriday);
        this.daySaturday = rootView.findViewById(com.twodoor.draletra.R.id.daySaturday);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @androidx.annotation.NonNull
    public static FragmentOnboardingV2AlarmBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2AlarmBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater only uses parent to create layout params, leaving
        // attachment to the explicit call below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_alarm, parent, false);
        // parent must be non-null when attachToParent is true, since addView is invoked on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2AlarmBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Kept outside the labeled block so the throw can read the id of the lookup that failed.
        int id;
        // The checks run in the same alphabetical order as the constructor parameters, and the
        // first null ends the search. For example, if both mondayDayTv and sundayDayTv were
        // absent, only mondayDayTv would be reported because it is checked first.
        missingId: {
            // The ids in this file use the same camelCase spelling as the fields, unlike the
            // snake_case ids looked up elsewhere in these bindings.
            id = com.twodoor.draletra.R.id.alarmTimeTv;
            android.widget.TextView alarmTimeTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (alarmTimeTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.continueBtn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.fridayDayTv;
            android.widget.TextView fridayDayTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fridayDayTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.mondayDayTv;
            android.widget.TextView mondayDayTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mondayDayTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.saturdayDayTv;
            android.widget.TextView saturdayDayTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (saturdayDayTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.sundayDayTv;
            android.widget.TextView sundayDayTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sundayDayTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.thursdayDayTv;
            android.widget.TextView thursdayDayTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thursdayDayTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.tuesdayDayTv;
            android.widget.TextView tuesdayDayTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tuesdayDayTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.wednesdayDayTv;
            android.widget.TextView wednesdayDayTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (wednesdayDayTv == null) {
                break missingId;
            }
            // Argument order here must match the constructor's parameter order exactly; the cast
            // throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentOnboardingV2AlarmBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, alarmTimeTv, continueBtn, fridayDayTv, mondayDayTv, saturdayDayTv, sundayDayTv, thursdayDayTv, tuesdayDayTv, wednesdayDayTv);
        }
        // Reached only after a break; id holds whichever of the nine ids was being checked when it
        // came back null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
