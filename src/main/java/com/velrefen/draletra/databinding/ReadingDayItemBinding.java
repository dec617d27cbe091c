/*
 * Binds a reading_day_item view tree and checks that each required child is present before
 * building the object. Unlike the bindings that look up views in their constructor, this one finds
 * all six children in bind and hands them to the constructor. A built instance therefore holds
 * only references that were found. inflate creates the tree and defers to bind, and a missing view
 * stops construction with a NullPointerException that names its id.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/reading_day_item.xml (written from its callers: the views they read).
 */
public final class ReadingDayItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView dayValueTv;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout daysContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView daysTv;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView fenleTraCheck;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView fenleTraImg;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    /**
     * Takes views that are already resolved and does no lookups or checks itself. A caller other
     * than bind must supply the matching children.
     */
    public ReadingDayItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView dayValueTv, @androidx.annotation.NonNull android.widget.LinearLayout daysContainer, @androidx.annotation.NonNull android.widget.TextView daysTv, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView fenleTraCheck, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView fenleTraImg, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout container) {
        this.rootView = rootView;
        this.dayValueTv = dayValueTv;
        this.daysContainer = daysContainer;
        this.daysTv = daysTv;
        this.fenleTraCheck = fenleTraCheck;
        this.fenleTraImg = fenleTraImg;
        this.container = container;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReadingDayItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingDayItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates the tree detached and then optionally adds it to parent, so bind receives the
        // layout root. attachToParent true needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.reading_day_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ReadingDayItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is declared outside the labelled block so that, after a break, it still holds the id
        // whose lookup just failed. The exception then uses that id.
        int id;
        // Each lookup is followed by a null check that breaks out of missingId. The block itself
        // ends in a return, so the throw below runs only after such a break. For example, if
        // days_tv is absent, id was set to R.id.days_tv just before the lookup. The break skips
        // the remaining lookups, and the message names days_tv.
        missingId: {
            id = com.twodoor.draletra.R.id.day_value_tv;
            // findChildViewById searches below rootView and returns null when no view has this id.
            android.widget.TextView dayValueTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dayValueTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.days_container;
            android.widget.LinearLayout daysContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (daysContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.days_tv;
            android.widget.TextView daysTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (daysTv == null) {
                break missingId;
            }
            // The field fenleTraCheck is bound from the id reading_streak_check, and fenleTraImg
            // below is bound from reading_streak_img.
            id = com.twodoor.draletra.R.id.reading_streak_check;
            androidx.appcompat.widget.AppCompatImageView fenleTraCheck = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fenleTraCheck == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.reading_streak_img;
            androidx.appcompat.widget.AppCompatImageView fenleTraImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fenleTraImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.container;
            androidx.constraintlayout.widget.ConstraintLayout container = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            // Reached only when all six lookups succeed. The cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new ReadingDayItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, dayValueTv, daysContainer, daysTv, fenleTraCheck, fenleTraImg, container);
        }
        // getResourceName turns the failing numeric id back into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
