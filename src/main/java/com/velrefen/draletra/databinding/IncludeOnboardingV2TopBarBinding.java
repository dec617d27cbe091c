/*
 * Binds include_onboarding_v2_top_bar: a back image, a ProgressBar and a skip text under a
 * LinearLayout root. bind looks up the three children in turn with ViewBindings.findChildViewById,
 * stops at the first one it cannot find, and throws an error that names it. Only when all three
 * are found does it call the constructor, which just stores them. Both inflate overloads go
 * through bind, so every instance has passed these checks.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding_v2.xml (written from its callers: the views they read).
 */
public final class IncludeOnboardingV2TopBarBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView backBtn;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView skipTv;

    /**
     * Stores views that bind has already verified, so the constructor does no lookups or checks of
     * its own.
     */
    public IncludeOnboardingV2TopBarBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView backBtn, @androidx.annotation.NonNull android.widget.ProgressBar progressBar, @androidx.annotation.NonNull android.widget.TextView skipTv) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.progressBar = progressBar;
        this.skipTv = skipTv;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static IncludeOnboardingV2TopBarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static IncludeOnboardingV2TopBarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives layout params that suit parent. Attaching
        // is done below, and needs a non-null parent when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.include_onboarding_v2_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static IncludeOnboardingV2TopBarBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Kept outside the labeled block, so the throw after a break can read the id of the failed
        // lookup.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.back_btn;
            androidx.appcompat.widget.AppCompatImageView backBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progress_bar;
            android.widget.ProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Each step stores the id before searching. For example, if back_btn and progress_bar
            // are found but skip_tv is not, id holds skip_tv at the break, and that is the name in
            // the error.
            id = com.twodoor.draletra.R.id.skip_tv;
            android.widget.TextView skipTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (skipTv == null) {
                break missingId;
            }
            // Reached only when all three views exist. The cast requires the root to be a
            // LinearLayout, or it throws ClassCastException.
            return new IncludeOnboardingV2TopBarBinding((android.widget.LinearLayout) rootView, backBtn, progressBar, skipTv);
        }
        // Converts the failing id to its full resource name, so the message names the missing view
        // instead of printing a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
