/*
 * Gives typed access to the three child views of the pro banner layout that inflate builds. bind
 * finds banner_text_tv, get_pro_tv and icon_img by ID in that order. If one is missing, bind
 * throws NullPointerException naming the first missing ID. Only when all are found does it cast
 * the root to ConstraintLayout and call the constructor, so a binding from bind has a view in
 * every field.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_continue_reading.xml (written from its callers: the views they read).
 */
public final class ReadingSessionProBannerViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView bannerTextTv;

    /**
     * The name comes from the get_pro_tv ID; it is a public field, not an accessor method.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView getProTv;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImg;

    /**
     * Stores the given views without checks; bind is what ensures each one is present.
     */
    public ReadingSessionProBannerViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView bannerTextTv, @androidx.annotation.NonNull android.widget.TextView getProTv, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView iconImg) {
        this.rootView = rootView;
        this.bannerTextTv = bannerTextTv;
        this.getProTv = getProTv;
        this.iconImg = iconImg;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReadingSessionProBannerViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingSessionProBannerViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is called on it below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.reading_session_pro_banner_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ReadingSessionProBannerViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Updated before each lookup so the throw names the ID that was not found. For example, a
        // missing get_pro_tv leaves id at that value after banner_text_tv succeeded.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.banner_text_tv;
            android.widget.TextView bannerTextTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bannerTextTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.get_pro_tv;
            android.widget.TextView getProTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (getProTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.icon_img;
            androidx.appcompat.widget.AppCompatImageView iconImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImg == null) {
                break missingId;
            }
            // The cast runs last, so a root that is not a ConstraintLayout fails here with
            // ClassCastException only after all three children were found.
            return new ReadingSessionProBannerViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bannerTextTv, getProTv, iconImg);
        }
        // Reached only through a break; the resource name of the stored id goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
