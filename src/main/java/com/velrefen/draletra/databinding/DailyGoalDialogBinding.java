/*
 * Binds the daily goal dialog layout, whose root is a NestedScrollView. bind finds a fixed set of
 * required children one at a time and stops with an exception that names the first one missing.
 * When all are found, bind passes them to the constructor. The constructor stores them and then
 * fills the remaining fields with unchecked findViewById lookups on the root. Both inflate
 * overloads end in bind, so they run the same checks.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/daily_goal_dialog.xml (written from its callers: the views they read).
 */
public final class DailyGoalDialogBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout buttonsContainer;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout continueActionBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout diamondsCotainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView diamondsEarned;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalBodyTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView maxTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView noThanksTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView progressTv;

    @androidx.annotation.NonNull
    public final me.tankery.lib.circularseekbar.CircularSeekBar seekBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView timeTv;

    @androidx.annotation.NonNull
    public final android.view.View diamonds;

    @androidx.annotation.NonNull
    public final android.view.View progressWheel;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalText;

    @androidx.annotation.NonNull
    public final android.widget.TextView progressText;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalTypeText;

    @androidx.annotation.NonNull
    public final android.widget.Button secondaryButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueButtonText;

    @androidx.annotation.NonNull
    public final android.widget.Button continueButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    @androidx.annotation.NonNull
    public final android.widget.TextView diamondsEarnedText;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout rewardContainer;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout bottomContainer;

    /**
     * The constructor stores the views it receives exactly as given and checks none of them. A
     * direct caller, rather than bind, must pass views from the same tree as rootView.
     */
    public DailyGoalDialogBinding(@androidx.annotation.NonNull androidx.core.widget.NestedScrollView rootView, @androidx.annotation.NonNull android.widget.LinearLayout buttonsContainer, @androidx.annotation.NonNull android.widget.FrameLayout continueActionBtn, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout diamondsCotainer, @androidx.annotation.NonNull android.widget.TextView diamondsEarned, @androidx.annotation.NonNull android.widget.TextView goalBodyTv, @androidx.annotation.NonNull android.widget.TextView maxTv, @androidx.annotation.NonNull android.widget.TextView noThanksTv, @androidx.annotation.NonNull android.widget.TextView progressTv, @androidx.annotation.NonNull me.tankery.lib.circularseekbar.CircularSeekBar seekBar, @androidx.annotation.NonNull android.widget.TextView timeTv) {
        this.rootView = rootView;
        this.buttonsContainer = buttonsContainer;
        this.continueActionBtn = continueActionBtn;
        this.continueBtn = continueBtn;
        this.diamondsCotainer = diamondsCotainer;
        this.diamondsEarned = diamondsEarned;
        this.goalBodyTv = goalBodyTv;
        this.maxTv = maxTv;
        this.noThanksTv = noThanksTv;
        this.progressTv = progressTv;
        this.seekBar = seekBar;
        this.timeTv = timeTv;
        // From here the fields come from findViewById on rootView, not from parameters. bind's
        // missing-view check does not cover them, and any of them is null when the layout lacks
        // its id.
        this.diamonds = rootView.findViewById(com.twodoor.draletra.R.id.diamonds);
        this.progressWheel = rootView.findViewById(com.twodoor.draletra.R.id.progressWheel);
        this.goalText = rootView.findViewById(com.twodoor.draletra.R.id.goalText);
        this.progressText = rootView.findViewById(com.twodoor.draletra.R.id.progressText);
        this.goalTypeText = rootView.findViewById(com.twodoor.draletra.R.id.goalTypeText);
        this.secondaryButton = rootView.findViewById(com.twodoor.draletra.R.id.secondaryButton);
        this.continueButton = rootView.findViewById(com.twodoor.draletra.R.id.continueButton);
        // continueButtonText is not looked up separately. It holds the same Button object as
        // continueButton, which is allowed because Button extends TextView. Setting text through
        // either field changes the same view, and both fields are null together.
        this.continueButtonText = continueButton;
        this.titleText = rootView.findViewById(com.twodoor.draletra.R.id.titleText);
        this.diamondsEarnedText = rootView.findViewById(com.twodoor.draletra.R.id.diamondsEarnedText);
        this.rewardContainer = rootView.findViewById(com.twodoor.draletra.R.id.rewardContainer);
        this.bottomContainer = rootView.findViewById(com.twodoor.draletra.R.id.bottomContainer);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.core.widget.NestedScrollView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DailyGoalDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DailyGoalDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the dialog root itself. A
        // non-null parent only supplies layout params.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.daily_goal_dialog, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // before bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DailyGoalDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is declared outside the labeled block so that it still holds the id of the view that
        // was not found after a break, letting the throw below name that view.
        int id;
        // Each step sets id, looks up the view among rootView's children with
        // ViewBindings.findChildViewById, and breaks out of the block on null. The checks run in
        // this fixed order and stop at the first miss, so later views are never searched.
        missingId: {
            id = com.twodoor.draletra.R.id.buttons_container;
            android.widget.LinearLayout buttonsContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonsContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.continue_action_btn;
            android.widget.FrameLayout continueActionBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueActionBtn == null) {
                break missingId;
            }
            // For example, if buttons_container and continue_action_btn are found but continue_btn
            // is not, id holds continue_btn's id at the break. The exception then names
            // continue_btn, and diamonds_cotainer and the views after it are never looked up.
            id = com.twodoor.draletra.R.id.continue_btn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.diamonds_cotainer;
            androidx.constraintlayout.widget.ConstraintLayout diamondsCotainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (diamondsCotainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.diamonds_earned;
            android.widget.TextView diamondsEarned = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (diamondsEarned == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.goal_body_tv;
            android.widget.TextView goalBodyTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (goalBodyTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.maxTv;
            android.widget.TextView maxTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (maxTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.no_thanks_tv;
            android.widget.TextView noThanksTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noThanksTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progressTv;
            android.widget.TextView progressTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressTv == null) {
                break missingId;
            }
            // The lookup is generic, so the found view is cast to CircularSeekBar on assignment. A
            // view of another type under this id throws ClassCastException instead of taking the
            // null branch.
            id = com.twodoor.draletra.R.id.seekBar;
            me.tankery.lib.circularseekbar.CircularSeekBar seekBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.time_tv;
            android.widget.TextView timeTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }
            // Reached only when every required lookup returned non-null. The cast throws
            // ClassCastException unless rootView is a NestedScrollView. The found views go to the
            // constructor in the order of its parameters.
            return new DailyGoalDialogBinding((androidx.core.widget.NestedScrollView) rootView, buttonsContainer, continueActionBtn, continueBtn, diamondsCotainer, diamondsEarned, goalBodyTv, maxTv, noThanksTv, progressTv, seekBar, timeTv);
        }
        // Reached only through a break. getResourceName turns the stored id into its full resource
        // name, in package, type and entry form, for the NullPointerException message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
