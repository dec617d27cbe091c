/*
 * Binds the shareable calendar layout, exposing a container view, a date label and a list. bind
 * requires all three views: it looks them up under the root in a fixed order and throws a
 * NullPointerException naming the first one missing. inflate inflates the layout and then goes
 * through bind. The constructor only stores what bind found and makes no lookups of its own.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/reading_sessions_calendar_sharable_view.xml (written from its callers: the views they read).
 */
public final class ReadingSessionsCalendarSharableViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View sharableViewContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView dateTv;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView sharableRv;

    /**
     * The parameters come in a different order from the fields: the container and date label
     * precede the root, matching the call in bind.
     */
    public ReadingSessionsCalendarSharableViewBinding(@androidx.annotation.NonNull android.view.View sharableViewContainer, @androidx.annotation.NonNull android.widget.TextView dateTv, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView sharableRv) {
        this.rootView = rootView;
        this.sharableViewContainer = sharableViewContainer;
        this.dateTv = dateTv;
        this.sharableRv = sharableRv;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReadingSessionsCalendarSharableViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingSessionsCalendarSharableViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation, so attachToParent set to true needs a
        // non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.reading_sessions_calendar_sharable_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ReadingSessionsCalendarSharableViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id tracks the lookup in progress, so the thrown message can name the missing view.
        int id;
        missingId: {
            // The order of checks decides which view is reported when several are missing: the
            // container is tried first, then date_tv, then sharable_rv.
            id = com.twodoor.draletra.R.id.sharable_view_container;
            android.view.View sharableViewContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sharableViewContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.date_tv;
            android.widget.TextView dateTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dateTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.sharable_rv;
            androidx.recyclerview.widget.RecyclerView sharableRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sharableRv == null) {
                break missingId;
            }
            // The root is cast here, after all three lookups. A root that is not a
            // ConstraintLayout passes the checks and then throws ClassCastException.
            return new ReadingSessionsCalendarSharableViewBinding(sharableViewContainer, dateTv, (androidx.constraintlayout.widget.ConstraintLayout) rootView, sharableRv);
        }
        // Reached only through a break from the labeled block.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
