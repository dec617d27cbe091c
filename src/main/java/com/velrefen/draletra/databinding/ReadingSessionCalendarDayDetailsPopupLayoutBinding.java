/*
 * Gives typed access to the eleven child views of the calendar day details popup layout. inflate
 * builds the tree and passes its root to bind. bind looks up each required child by ID in a fixed
 * order and, once all are found, casts the root to ConstraintLayout and passes everything to the
 * constructor. A missing view stops bind at that ID with a NullPointerException naming it, so a
 * binding returned by bind has a view in every field. The fields are final and set once in the
 * constructor.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/reading_session_calendar_day_details_popup_layout.xml (written from its callers: the views they read).
 */
public final class ReadingSessionCalendarDayDetailsPopupLayoutBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root passed to the constructor; bind gets it by casting the view it was given.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Typed only as View, so callers get just the base View API for it; the same holds for
     * headerContainer.
     */
    @androidx.annotation.NonNull
    public final android.view.View bodyContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView bodyTv;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeImg;

    /**
     * An AppCompatButton. ctaTv and ctaDiamondsTv are separate TextViews with their own IDs, so
     * setting text on the button does not change them.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatButton ctaBtn;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView ctaDiamondsImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView ctaDiamondsTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView ctaTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView diamondsTv;

    @androidx.annotation.NonNull
    public final android.view.View headerContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView headerTv;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImg;

    /**
     * Stores the views as given with no checks of its own; bind is the path that guarantees each
     * argument was found.
     */
    public ReadingSessionCalendarDayDetailsPopupLayoutBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.view.View bodyContainer, @androidx.annotation.NonNull android.widget.TextView bodyTv, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView closeImg, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatButton ctaBtn, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView ctaDiamondsImg, @androidx.annotation.NonNull android.widget.TextView ctaDiamondsTv, @androidx.annotation.NonNull android.widget.TextView ctaTv, @androidx.annotation.NonNull android.widget.TextView diamondsTv, @androidx.annotation.NonNull android.view.View headerContainer, @androidx.annotation.NonNull android.widget.TextView headerTv, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView iconImg) {
        this.rootView = rootView;
        this.bodyContainer = bodyContainer;
        this.bodyTv = bodyTv;
        this.closeImg = closeImg;
        this.ctaBtn = ctaBtn;
        this.ctaDiamondsImg = ctaDiamondsImg;
        this.ctaDiamondsTv = ctaDiamondsTv;
        this.ctaTv = ctaTv;
        this.diamondsTv = diamondsTv;
        this.headerContainer = headerContainer;
        this.headerTv = headerTv;
        this.iconImg = iconImg;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReadingSessionCalendarDayDetailsPopupLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Equivalent to inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingSessionCalendarDayDetailsPopupLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so parent only supplies layout params. Attaching happens
        // below when attachToParent is true, which needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.reading_session_calendar_day_details_popup_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ReadingSessionCalendarDayDetailsPopupLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set to each ID just before its lookup, so after a break it still names the view that
        // failed.
        int id;
        // Each failed lookup breaks here to the throw; the constructor call inside the block runs
        // only after all eleven lookups succeed.
        missingId: {
            // The order of the checks decides which ID is reported. With close_img and icon_img
            // both missing, bind breaks at close_img and never looks for icon_img.
            id = com.twodoor.draletra.R.id.body_container;
            android.view.View bodyContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bodyContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.body_tv;
            android.widget.TextView bodyTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bodyTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.close_img;
            androidx.appcompat.widget.AppCompatImageView closeImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.cta_btn;
            androidx.appcompat.widget.AppCompatButton ctaBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ctaBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.cta_diamonds_img;
            androidx.appcompat.widget.AppCompatImageView ctaDiamondsImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ctaDiamondsImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.cta_diamonds_tv;
            android.widget.TextView ctaDiamondsTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ctaDiamondsTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.cta_tv;
            android.widget.TextView ctaTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ctaTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.diamonds_tv;
            android.widget.TextView diamondsTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (diamondsTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.header_container;
            android.view.View headerContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.header_tv;
            android.widget.TextView headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            // icon_img is the last lookup, so reaching the return means all earlier IDs were
            // found.
            id = com.twodoor.draletra.R.id.icon_img;
            androidx.appcompat.widget.AppCompatImageView iconImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImg == null) {
                break missingId;
            }
            // Casts only after the children are found, so a missing view is reported before a
            // wrong root type would raise ClassCastException.
            return new ReadingSessionCalendarDayDetailsPopupLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bodyContainer, bodyTv, closeImg, ctaBtn, ctaDiamondsImg, ctaDiamondsTv, ctaTv, diamondsTv, headerContainer, headerTv, iconImg);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
