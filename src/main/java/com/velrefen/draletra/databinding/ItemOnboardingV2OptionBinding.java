/*
 * Binds one onboarding option row: a check image, a container view, and title and subtitle texts
 * under a ConstraintLayout root. bind looks up the four children in a fixed order and builds the
 * binding only when all are present; otherwise it throws with the first absent id. inflate creates
 * the row, attaches it if asked, and passes its root to bind. getRoot hands back that same root.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/item_onboarding_v2_option.xml (written from its callers: the views they read).
 */
public final class ItemOnboardingV2OptionBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @androidx.annotation.NonNull
    public final android.widget.ImageView optionCheckImg;
    /**
     * Typed as a plain View, so only View members such as listeners and background are reachable
     * without a cast.
     */
    @androidx.annotation.NonNull
    public final android.view.View optionContainer;
    @androidx.annotation.NonNull
    public final android.widget.TextView optionSubtitleTv;
    @androidx.annotation.NonNull
    public final android.widget.TextView optionTv;

    /**
     * Stores the views it receives and performs no lookup or check; bind is the path that verifies
     * them.
     */
    public ItemOnboardingV2OptionBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView optionCheckImg, @androidx.annotation.NonNull android.view.View optionContainer, @androidx.annotation.NonNull android.widget.TextView optionSubtitleTv, @androidx.annotation.NonNull android.widget.TextView optionTv) {
        this.rootView = rootView;
        this.optionCheckImg = optionCheckImg;
        this.optionContainer = optionContainer;
        this.optionSubtitleTv = optionSubtitleTv;
        this.optionTv = optionTv;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemOnboardingV2OptionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemOnboardingV2OptionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.item_onboarding_v2_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemOnboardingV2OptionBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Updated before each search, so when a break happens it still holds the id that failed.
        int id;
        // A break from any check below leaves this block and reaches the throw. The block is only
        // left normally through the return.
        missingId: {
            id = com.twodoor.draletra.R.id.option_check_img;
            android.widget.ImageView optionCheckImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (optionCheckImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.option_container;
            // Checked second: if both the check image and the container were absent, only
            // option_check_img would be reported, because the first failure breaks out.
            android.view.View optionContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (optionContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.option_subtitle_tv;
            android.widget.TextView optionSubtitleTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (optionSubtitleTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.option_tv;
            android.widget.TextView optionTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (optionTv == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all four lookups have succeeded.
            return new ItemOnboardingV2OptionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, optionCheckImg, optionContainer, optionSubtitleTv, optionTv);
        }
        // The local variable may share the label's name because Java keeps labels and variables in
        // separate namespaces. It holds the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
