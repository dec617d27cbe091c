/*
 * Binds the tree inflated from fragment_month_wrap_up and exposes its views as typed fields. bind
 * checks six views by id beneath the root and throws a NullPointerException that names the first
 * one absent. The constructor then looks up seven more views with findViewById and checks none of
 * them, so each is left null when the layout lacks its id. Callers create the binding through
 * inflate or bind, read the fields, and use getRoot for the tree.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_month_wrap_up.xml (written from its callers: the views they read).
 */
public final class FragmentMonthWrapUpBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView emptyState;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView monthRv;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ReadingSessionsCalendarSharableView sharableView;

    /**
     * Found under share_btn, the same id name used in fragment_info_g but typed here as
     * AppCompatImageView. Ids are resolved within each tree, so the two layouts do not affect each
     * other.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView shareBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleTv;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea;

    @androidx.annotation.NonNull
    public final android.widget.TextView monthWrapUpBarTitle;

    @androidx.annotation.NonNull
    public final android.view.View monthWrapUpBarShare;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout monthWrapUpBooksLayout;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout monthWrapUpProgressErrorLayout;

    /**
     * Declared as plain View, so callers must cast it before calling anything beyond View methods.
     */
    @androidx.annotation.NonNull
    public final android.view.View calendarSharableView;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView monthWrapUpRV;

    @androidx.annotation.NonNull
    public final android.widget.Button monthWrapUpShareButton;

    /**
     * Only the six checked views arrive as arguments. The other seven come from findViewById on
     * rootView, which searches the root and all its descendants and returns the first match.
     */
    public FragmentMonthWrapUpBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView emptyState, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView monthRv, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ReadingSessionsCalendarSharableView sharableView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView shareBtn, @androidx.annotation.NonNull android.widget.TextView titleTv, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.monthRv = monthRv;
        this.sharableView = sharableView;
        this.shareBtn = shareBtn;
        this.titleTv = titleTv;
        this.topBarBackArea = topBarBackArea;
        // Unlike the lookups in bind, these have no error path, so a missing id leaves the field
        // null and the failure appears only where a caller dereferences it.
        this.monthWrapUpBarTitle = rootView.findViewById(com.twodoor.draletra.R.id.monthWrapUpBarTitle);
        this.monthWrapUpBarShare = rootView.findViewById(com.twodoor.draletra.R.id.monthWrapUpBarShare);
        this.monthWrapUpBooksLayout = rootView.findViewById(com.twodoor.draletra.R.id.monthWrapUpBooksLayout);
        this.monthWrapUpProgressErrorLayout = rootView.findViewById(com.twodoor.draletra.R.id.monthWrapUpProgressErrorLayout);
        this.calendarSharableView = rootView.findViewById(com.twodoor.draletra.R.id.calendarSharableView);
        this.monthWrapUpRV = rootView.findViewById(com.twodoor.draletra.R.id.monthWrapUpRV);
        // findViewById's result is cast to the field type on assignment, so a view of another
        // class under this id throws ClassCastException while the binding is built.
        this.monthWrapUpShareButton = rootView.findViewById(com.twodoor.draletra.R.id.monthWrapUpShareButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentMonthWrapUpBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent and no attaching, so the root is returned detached and without layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentMonthWrapUpBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching and then adding the root by hand keeps one path for both
        // cases. The parent must be non-null when attachToParent is true, or addView throws.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_month_wrap_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentMonthWrapUpBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set before every lookup, so after a break it names the first missing view.
        int id;
        // Lookups run in argument order and stop at the first null; with empty_state and title_tv
        // both absent, only empty_state is reported.
        missingId: {
            id = com.twodoor.draletra.R.id.empty_state;
            android.widget.TextView emptyState = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.month_rv;
            androidx.recyclerview.widget.RecyclerView monthRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (monthRv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.sharable_view;
            com.velrefen.draletra.ui.customViews.ReadingSessionsCalendarSharableView sharableView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sharableView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.share_btn;
            androidx.appcompat.widget.AppCompatImageView shareBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.title_tv;
            android.widget.TextView titleTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.top_bar_back_area;
            com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarBackArea == null) {
                break missingId;
            }
            // The cast requires the given root to be a ConstraintLayout and throws
            // ClassCastException otherwise.
            return new FragmentMonthWrapUpBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, emptyState, monthRv, sharableView, shareBtn, titleTv, topBarBackArea);
        }
        // getResourceName makes the numeric id readable in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
