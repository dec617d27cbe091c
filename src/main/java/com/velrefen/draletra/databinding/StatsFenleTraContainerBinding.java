/*
 * Gives typed access to a view tree whose ConstraintLayout root holds a nested ConstraintLayout
 * and a RecyclerView, both required. inflate builds the tree from the stats_fenle_tra_container
 * layout and calls bind. bind looks up the two children in turn and builds the binding only when
 * both exist; otherwise it throws an exception naming the first missing id.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_goals_period.xml (written from its callers: the views they read).
 */
public final class StatsFenleTraContainerBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout fenleTraView;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView readingStreakRv;

    /**
     * Only stores the views it is given; bind is the path that checks they exist first.
     */
    public StatsFenleTraContainerBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout fenleTraView, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView readingStreakRv) {
        this.rootView = rootView;
        this.fenleTraView = fenleTraView;
        this.readingStreakRv = readingStreakRv;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static StatsFenleTraContainerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static StatsFenleTraContainerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params here, and adding is done just below, so
        // attachToParent true with a null parent fails at addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.stats_fenle_tra_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static StatsFenleTraContainerBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id always holds the id last tried, which lets the single throw after the block name
        // whichever view was absent.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.fenleTraView;
            // findChildViewById looks among the root's descendants and returns the type the
            // variable asks for, so a view of another class under this id throws
            // ClassCastException instead of breaking out.
            androidx.constraintlayout.widget.ConstraintLayout fenleTraView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fenleTraView == null) {
                // Leaving the labelled block skips the return and lands on the throw.
                break missingId;
            }
            id = com.twodoor.draletra.R.id.reading_streak_rv;
            androidx.recyclerview.widget.RecyclerView readingStreakRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingStreakRv == null) {
                break missingId;
            }
            return new StatsFenleTraContainerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, fenleTraView, readingStreakRv);
        }
        // For example, if fenleTraView is found but reading_streak_rv is not, id still equals
        // reading_streak_rv and the message ends with that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
