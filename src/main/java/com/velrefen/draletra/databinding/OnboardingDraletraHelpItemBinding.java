/*
 * Binds the onboarding_draletra_help_item layout and refuses to build unless all three required
 * views are present. bind resolves check_tv, holder_layout and item_tv in that order, then hands
 * them to the constructor, which only stores them; inflate creates the tree and delegates to bind.
 * A missing view stops construction with a NullPointerException that names its id.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/onboarding_draletra_help_item.xml (written from its callers: the views they read).
 */
public final class OnboardingDraletraHelpItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @androidx.annotation.NonNull
    public final android.widget.TextView checkTv;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout holderLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView itemTv;

    /**
     * Stores views that bind has already found and checked; it does no lookups of its own, so
     * calling it directly skips the presence checks.
     */
    public OnboardingDraletraHelpItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView checkTv, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout holderLayout, @androidx.annotation.NonNull android.widget.TextView itemTv) {
        this.rootView = rootView;
        this.checkTv = checkTv;
        this.holderLayout = holderLayout;
        this.itemTv = itemTv;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static OnboardingDraletraHelpItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static OnboardingDraletraHelpItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the parent, when given, only shapes the root's layout
        // params; the addView below does the attaching and needs parent to be non-null.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.onboarding_draletra_help_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static OnboardingDraletraHelpItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id being tried, so that after a break it still names the view that was not
        // found.
        int id;
        // Each lookup breaks out of this labelled block on its first null, and the return inside
        // runs only when all three succeed. Example: if check_tv is found but holder_layout is
        // not, id still holds holder_layout, the error names that id, and item_tv is never looked
        // up.
        missingId: {
            id = com.twodoor.draletra.R.id.check_tv;
            android.widget.TextView checkTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (checkTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.holder_layout;
            androidx.constraintlayout.widget.ConstraintLayout holderLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (holderLayout == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.item_tv;
            android.widget.TextView itemTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (itemTv == null) {
                break missingId;
            }
            return new OnboardingDraletraHelpItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, checkTv, holderLayout, itemTv);
        }
        // Reached only after a break; getResourceName turns the numeric id into its
        // package:type/entry name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
