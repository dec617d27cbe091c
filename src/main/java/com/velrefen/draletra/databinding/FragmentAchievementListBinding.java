/*
 * Holds the views of an inflated achievement list with a ConstraintLayout root. bind requires two
 * children, a title and a RecyclerView, and throws naming the first one it cannot find. The
 * constructor then adds two more views looked up without checks. inflate creates the layout and
 * delegates to bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_achievement_list.xml (written from its callers: the views they read).
 */
public final class FragmentAchievementListBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView achiRecyclerView;

    @androidx.annotation.NonNull
    public final android.view.View tabsView;

    /**
     * The title comes before rootView in the parameter list, unlike the other fields' order; bind
     * passes the arguments in this order.
     */
    public FragmentAchievementListBinding(@androidx.annotation.NonNull android.widget.TextView title, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.title = title;
        this.recyclerView = recyclerView;
        // Neither of these ids is checked in bind, so they resolve to null if the layout lacks
        // them.
        this.achiRecyclerView = rootView.findViewById(com.twodoor.draletra.R.id.achiRecyclerView);
        this.tabsView = rootView.findViewById(com.twodoor.draletra.R.id.tabsView);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentAchievementListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentAchievementListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the list root; attachToParent true requires a
        // non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_achievement_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentAchievementListBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id being tried, so a failure reports title or recyclerView, whichever lookup
        // came first without a match.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.title;
            android.widget.TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Reached only when both required views exist. The root must be a ConstraintLayout for
            // the cast.
            return new FragmentAchievementListBinding(title, (androidx.constraintlayout.widget.ConstraintLayout) rootView, recyclerView);
        }
        // Example: if title is found but recyclerView is not, id is recyclerView's id and the
        // message ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
