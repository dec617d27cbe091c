/*
 * Binds the achievement-unlocked dialog layout, whose root is a NestedScrollView, to nine typed
 * child references: five TextViews, an AppCompatImageView, a LinearLayout, a FrameLayout and a
 * ConstraintLayout. Construction goes through bind, reached directly or after either inflate
 * overload. bind searches the tree for each id in field order, and the first absent one ends the
 * process with a NullPointerException carrying that id's resource name. When every view is
 * present, it casts the root and passes all ten references to the constructor, which only stores
 * them.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_achievement_unlocked.xml (written from its callers: the views they read).
 */
public final class DialogAchievementUnlockedBinding implements androidx.viewbinding.ViewBinding {
    /**
     * This layout's root is a NestedScrollView, so getRoot returns that type. bind's cast requires
     * the inflated or supplied root to be one.
     */
    @androidx.annotation.NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView achievementBodyTv;

    /**
     * Typed as AppCompatImageView. The lookup's generic result is cast to this type on assignment,
     * so a plain view under the same id would throw ClassCastException in bind.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView achievementImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView achievementNameTv;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout buttonsContainer;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout continueActionBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    /**
     * The field name follows the id diamonds_cotainer as spelled. Changing the id in the layout
     * means changing the R.id reference in bind as well, or the lookup fails at run time.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout diamondsCotainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView diamondsEarned;

    @androidx.annotation.NonNull
    public final android.widget.TextView noThanksTv;

    /**
     * rootView comes first, followed by the children in the same order bind resolves them; no
     * argument is checked here.
     */
    public DialogAchievementUnlockedBinding(@androidx.annotation.NonNull androidx.core.widget.NestedScrollView rootView, @androidx.annotation.NonNull android.widget.TextView achievementBodyTv, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView achievementImg, @androidx.annotation.NonNull android.widget.TextView achievementNameTv, @androidx.annotation.NonNull android.widget.LinearLayout buttonsContainer, @androidx.annotation.NonNull android.widget.FrameLayout continueActionBtn, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout diamondsCotainer, @androidx.annotation.NonNull android.widget.TextView diamondsEarned, @androidx.annotation.NonNull android.widget.TextView noThanksTv) {
        this.rootView = rootView;
        this.achievementBodyTv = achievementBodyTv;
        this.achievementImg = achievementImg;
        this.achievementNameTv = achievementNameTv;
        this.buttonsContainer = buttonsContainer;
        this.continueActionBtn = continueActionBtn;
        this.continueBtn = continueBtn;
        this.diamondsCotainer = diamondsCotainer;
        this.diamondsEarned = diamondsEarned;
        this.noThanksTv = noThanksTv;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.core.widget.NestedScrollView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogAchievementUnlockedBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates detached and without a parent, so no layout params come from a container until
        // the caller adds getRoot somewhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogAchievementUnlockedBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Supplying parent with attach set to false lets the inflater give the root layout params
        // for parent without adding it. The branch below performs the attach, which requires
        // parent to be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_achievement_unlocked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Whether attached or not, the tree is the same, and bind enforces that all nine children
        // exist.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogAchievementUnlockedBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Updated before each lookup so that, after a break, it still holds the id that came back
        // null.
        int id;
        // Each null result leaves this block at once, so later lookups are skipped. If
        // no_thanks_tv alone is missing, the eight earlier lookups succeed, id is
        // R.id.no_thanks_tv, and the throw reports it.
        missingId: {
            id = com.twodoor.draletra.R.id.achievement_body_tv;
            android.widget.TextView achievementBodyTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (achievementBodyTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.achievement_img;
            // findChildViewById returns a generic type inferred from the declared variable, so a
            // view of another class under achievement_img fails here with ClassCastException
            // rather than with the missing-view message.
            androidx.appcompat.widget.AppCompatImageView achievementImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (achievementImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.achievement_name_tv;
            android.widget.TextView achievementNameTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (achievementNameTv == null) {
                break missingId;
            }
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
            id = com.twodoor.draletra.R.id.no_thanks_tv;
            android.widget.TextView noThanksTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noThanksTv == null) {
                break missingId;
            }
            // Reached only when all nine children were found; the NestedScrollView cast on the
            // root is the final requirement.
            return new DialogAchievementUnlockedBinding((androidx.core.widget.NestedScrollView) rootView, achievementBodyTv, achievementImg, achievementNameTv, buttonsContainer, continueActionBtn, continueBtn, diamondsCotainer, diamondsEarned, noThanksTv);
        }
        // getResourceName converts the numeric id into its full resource name for the message,
        // which identifies exactly which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
