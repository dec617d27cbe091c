/*
 * Binds the completed-achievement dialog layout: text and image for the achievement, a
 * completion-date label, header and colour region, close and submit controls, and an included
 * twinkles layout. bind requires nine views by id, checks them in declaration order and throws a
 * NullPointerException naming the first missing id. The included view is not stored directly; it
 * is wrapped in its own TwinklesLayoutBinding before construction. The inflate overloads create
 * the tree and always route through bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_completed_achievement.xml (written from its callers: the views they read).
 */
public final class DialogCompletedAchievementBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Layout root; bind obtains it by casting to ConstraintLayout.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView achievementDescriptionTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView achievementImg;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout blueRegion;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView completionDateView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView submitBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvAchievementName;

    /**
     * Binding of the included layout rather than a plain view, so callers reach the include's
     * children through this object's fields.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.TwinklesLayoutBinding twinkles;

    /**
     * Assigns the fields only; the twinkles binding must already be built, which bind does before
     * calling here.
     */
    public DialogCompletedAchievementBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView achievementDescriptionTv, @androidx.annotation.NonNull android.widget.ImageView achievementImg, @androidx.annotation.NonNull android.widget.FrameLayout blueRegion, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.TextView completionDateView, @androidx.annotation.NonNull android.widget.FrameLayout headerTv, @androidx.annotation.NonNull android.widget.TextView submitBtn, @androidx.annotation.NonNull android.widget.TextView tvAchievementName, @androidx.annotation.NonNull com.velrefen.draletra.databinding.TwinklesLayoutBinding twinkles) {
        this.rootView = rootView;
        this.achievementDescriptionTv = achievementDescriptionTv;
        this.achievementImg = achievementImg;
        this.blueRegion = blueRegion;
        this.closeBtn = closeBtn;
        this.completionDateView = completionDateView;
        this.headerTv = headerTv;
        this.submitBtn = submitBtn;
        this.tvAchievementName = tvAchievementName;
        this.twinkles = twinkles;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogCompletedAchievementBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogCompletedAchievementBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching so the layout root, not the parent, comes back for
        // bind.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_completed_achievement, parent, false);
        // Requires a non-null parent when true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogCompletedAchievementBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Tracks the id being looked up, so the throw can name the view that stopped the run.
        int id;
        // Any break inside leads to the throw; the return is reached only after every required
        // view is found.
        missingId: {
            id = com.twodoor.draletra.R.id.achievement_description_tv;
            android.widget.TextView achievementDescriptionTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (achievementDescriptionTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.achievement_img;
            android.widget.ImageView achievementImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (achievementImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.blueRegion;
            android.widget.FrameLayout blueRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blueRegion == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.completionDateView;
            android.widget.TextView completionDateView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (completionDateView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.header_tv;
            android.widget.FrameLayout headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.submitBtn;
            android.widget.TextView submitBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.tv_achievement_name;
            android.widget.TextView tvAchievementName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvAchievementName == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkles;
            // Found as a plain View because it is the root of an included layout, not a widget
            // this class uses directly.
            android.view.View twinklesView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinklesView == null) {
                break missingId;
            }
            // Built only after all nine ids of this layout have been found, so any checks inside
            // TwinklesLayoutBinding.bind run last.
            com.velrefen.draletra.databinding.TwinklesLayoutBinding twinkles = com.velrefen.draletra.databinding.TwinklesLayoutBinding.bind(twinklesView);
            // The root must be a ConstraintLayout, or this cast throws ClassCastException even
            // though every lookup passed.
            return new DialogCompletedAchievementBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, achievementDescriptionTv, achievementImg, blueRegion, closeBtn, completionDateView, headerTv, submitBtn, tvAchievementName, twinkles);
        }
        // Names the id left in id; for example, if tv_achievement_name is absent, the previous
        // seven lookups succeed and the message names tv_achievement_name, not twinkles.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
