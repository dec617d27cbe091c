/*
 * Gives the discovery-list fragment typed references to the views of its layout. Each inflate
 * overload builds the layout and forwards it to bind. bind requires seven children in a fixed
 * order and throws an exception naming the first one absent. The constructor keeps those seven,
 * then fills four more fields with findViewById on the root, which bind never checks.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_discovery_list.xml (written from its callers: the views they read).
 */
public final class FragmentDiscoveryListBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root passed to bind and cast there; getRoot returns it, and the constructor searches it for
     * the four extra views.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton backButton;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView books;

    @androidx.annotation.NonNull
    public final android.widget.TextView error;

    @androidx.annotation.NonNull
    public final android.view.View listTopFade;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progress;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton retryButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    /**
     * This and the next three fields are set in the constructor by findViewById on the root; bind
     * neither requires nor checks their ids.
     */
    @androidx.annotation.NonNull
    public final android.view.View front;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView booksRecyclerView;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView discoveredBooksRecyclerView;

    @androidx.annotation.NonNull
    public final android.view.View topBar;

    /**
     * Calling this directly skips bind's checks, so each argument must already be the matching
     * view of the layout.
     */
    public FragmentDiscoveryListBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull com.google.android.material.button.MaterialButton backButton, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView books, @androidx.annotation.NonNull android.widget.TextView error, @androidx.annotation.NonNull android.view.View listTopFade, @androidx.annotation.NonNull android.widget.ProgressBar progress, @androidx.annotation.NonNull com.google.android.material.button.MaterialButton retryButton, @androidx.annotation.NonNull android.widget.TextView title) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.books = books;
        this.error = error;
        this.listTopFade = listTopFade;
        this.progress = progress;
        this.retryButton = retryButton;
        this.title = title;
        // findViewById checks the root and then its whole subtree, and returns the first view with
        // a matching id.
        this.front = rootView.findViewById(com.twodoor.draletra.R.id.front);
        this.booksRecyclerView = rootView.findViewById(com.twodoor.draletra.R.id.booksRecyclerView);
        this.discoveredBooksRecyclerView = rootView.findViewById(com.twodoor.draletra.R.id.discoveredBooksRecyclerView);
        this.topBar = rootView.findViewById(com.twodoor.draletra.R.id.topBar);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentDiscoveryListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the new root is attached to nothing and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentDiscoveryListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater never attaches the view itself; a non-null parent still
        // supplies layout params, and attaching happens only below if asked for.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_discovery_list, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentDiscoveryListBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set just before each lookup, so after a break it holds the id of the first view not
        // found.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below; the return
        // inside means the throw runs only when a view is missing.
        missingId: {
            id = com.twodoor.draletra.R.id.back_button;
            com.google.android.material.button.MaterialButton backButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.books;
            androidx.recyclerview.widget.RecyclerView books = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (books == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.error;
            android.widget.TextView error = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.list_top_fade;
            android.view.View listTopFade = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (listTopFade == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progress;
            android.widget.ProgressBar progress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.retry_button;
            com.google.android.material.button.MaterialButton retryButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.title;
            android.widget.TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new FragmentDiscoveryListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, backButton, books, error, listTopFade, progress, retryButton, title);
        }
        // For example, if the layout lacks only the title, the first six lookups succeed and id
        // ends as R.id.title, whose full resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
