/*
 * Holds typed references to eight views of the layout_session_stats layout, including a nested
 * ConstraintLayout region. The inflate overloads create the layout and delegate to bind. bind
 * finds each child by id and builds the binding only when all eight exist; the first missing one
 * makes it throw with that id's resource name. The constructor simply stores the views it is
 * given.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_session_list.xml (written from its callers: the views they read).
 */
public final class LayoutSessionStatsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root ConstraintLayout, returned unchanged by getRoot; bind casts to this type only after all
     * children are found.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Field types follow each view's class, not its name: pagesContainer is a FrameLayout,
     * pagesHourContainer a TextView and readTimeContainer an ImageView.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout pagesContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesHourContainer;

    @androidx.annotation.NonNull
    public final android.widget.ImageView readTimeContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView minPageValue;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagehValue;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesReadValue;

    @androidx.annotation.NonNull
    public final android.widget.TextView readTimeValue;

    /**
     * findChildViewById never matches the root itself, so statsRegion is always a ConstraintLayout
     * below rootView and a different object from it.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout statsRegion;

    /**
     * Copies every argument into its field with no checks, so the binding is exactly as valid as
     * the views passed in.
     */
    public LayoutSessionStatsBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.FrameLayout pagesContainer, @androidx.annotation.NonNull android.widget.TextView pagesHourContainer, @androidx.annotation.NonNull android.widget.ImageView readTimeContainer, @androidx.annotation.NonNull android.widget.TextView minPageValue, @androidx.annotation.NonNull android.widget.TextView pagehValue, @androidx.annotation.NonNull android.widget.TextView pagesReadValue, @androidx.annotation.NonNull android.widget.TextView readTimeValue, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout statsRegion) {
        this.rootView = rootView;
        this.pagesContainer = pagesContainer;
        this.pagesHourContainer = pagesHourContainer;
        this.readTimeContainer = readTimeContainer;
        this.minPageValue = minPageValue;
        this.pagehValue = pagehValue;
        this.pagesReadValue = pagesReadValue;
        this.readTimeValue = readTimeValue;
        this.statsRegion = statsRegion;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LayoutSessionStatsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutSessionStatsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, which lets parent supply the root's layout
        // params; addView below attaches it only on request, and needs a non-null parent when it
        // does.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.layout_session_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static LayoutSessionStatsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id records the lookup in progress, so the throw below can name the view that was not
        // found.
        int id;
        // Any null lookup breaks to the throw after the block; success leaves the block only
        // through its return.
        missingId: {
            // Lookups search beneath rootView and return null when the id is absent; the
            // assignment to a typed local throws ClassCastException if the view is of another
            // class.
            id = com.twodoor.draletra.R.id.pages_container;
            android.widget.FrameLayout pagesContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pages_hour_container;
            android.widget.TextView pagesHourContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesHourContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.read_time_container;
            android.widget.ImageView readTimeContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readTimeContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.minPageValue;
            android.widget.TextView minPageValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (minPageValue == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pagehValue;
            android.widget.TextView pagehValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagehValue == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pagesReadValue;
            android.widget.TextView pagesReadValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesReadValue == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.readTimeValue;
            android.widget.TextView readTimeValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readTimeValue == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.statsRegion;
            androidx.constraintlayout.widget.ConstraintLayout statsRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (statsRegion == null) {
                break missingId;
            }
            // Reached only with all eight views found; the root is cast to ConstraintLayout here,
            // after the child lookups.
            return new LayoutSessionStatsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, pagesContainer, pagesHourContainer, readTimeContainer, minPageValue, pagehValue, pagesReadValue, readTimeValue, statsRegion);
        }
        // Reports just the first miss. If the first three views are found but minPageValue is not,
        // id is R.id.minPageValue, and that resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
