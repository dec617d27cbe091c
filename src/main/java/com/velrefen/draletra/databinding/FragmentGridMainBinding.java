/*
 * Wraps the view tree inflated from the fragment_grid_main layout and gives callers its child
 * views as typed public fields. inflate builds the tree and passes its root to bind. bind looks up
 * ten views by id beneath that root and stops at the first one it cannot find, throwing a
 * NullPointerException that names its resource. When all ten are found it calls the constructor,
 * which also looks up the extra button view without any check. Callers keep the returned binding,
 * read its fields, and use getRoot to get the tree they attach or return.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_grid_main.xml (written from its callers: the views they read).
 */
public final class FragmentGridMainBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated tree. bind casts the view it is given to ConstraintLayout, so a layout
     * whose root is another type fails there with ClassCastException.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView addBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView collectionsView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView filterBtn;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView gridRv;

    @androidx.annotation.NonNull
    public final com.airbnb.lottie.LottieAnimationView progressBar;

    @androidx.annotation.NonNull
    public final android.widget.ImageView searchIcon;

    @androidx.annotation.NonNull
    public final android.widget.ImageView settingsImg;

    @androidx.annotation.NonNull
    public final android.widget.ImageView snowBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView title;

    @androidx.annotation.NonNull
    public final android.view.View topBarDivider;

    /**
     * bind does not require this view. The constructor fills it with findViewById, which returns
     * null when neither the root nor any descendant has the button id, so this field can hold
     * null.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button button;

    /**
     * Takes the views bind has already found and checked, and looks up only the button itself,
     * from rootView.
     */
    public FragmentGridMainBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView addBtn, @androidx.annotation.NonNull android.widget.ImageView collectionsView, @androidx.annotation.NonNull android.widget.ImageView filterBtn, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView gridRv, @androidx.annotation.NonNull com.airbnb.lottie.LottieAnimationView progressBar, @androidx.annotation.NonNull android.widget.ImageView searchIcon, @androidx.annotation.NonNull android.widget.ImageView settingsImg, @androidx.annotation.NonNull android.widget.ImageView snowBtn, @androidx.annotation.NonNull android.widget.ImageView title, @androidx.annotation.NonNull android.view.View topBarDivider) {
        this.rootView = rootView;
        this.addBtn = addBtn;
        this.collectionsView = collectionsView;
        this.filterBtn = filterBtn;
        this.gridRv = gridRv;
        this.progressBar = progressBar;
        this.searchIcon = searchIcon;
        this.settingsImg = settingsImg;
        this.snowBtn = snowBtn;
        this.title = title;
        this.topBarDivider = topBarDivider;
        this.button = rootView.findViewById(com.twodoor.draletra.R.id.button);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentGridMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container until someone adds it.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentGridMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params from it.
        // Attaching is done by the next step, so one path serves both cases. A true attachToParent
        // with a null parent throws NullPointerException at addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_grid_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentGridMainBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set before each lookup so that, when the block is left early, it holds the id of the
        // first missing view for the error message.
        int id;
        // Each break skips the return and lands on the throw below. The checks run in field order,
        // so if both addBtn and filterBtn are missing, the message names addBtn.
        missingId: {
            id = com.twodoor.draletra.R.id.addBtn;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when the root is not a ViewGroup; in that case the first check, addBtn, already
            // fails.
            android.widget.ImageView addBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.collectionsView;
            android.widget.ImageView collectionsView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (collectionsView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.filterBtn;
            android.widget.ImageView filterBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (filterBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.grid_rv;
            androidx.recyclerview.widget.RecyclerView gridRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (gridRv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progress_bar;
            com.airbnb.lottie.LottieAnimationView progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.searchIcon;
            android.widget.ImageView searchIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.settings_img;
            android.widget.ImageView settingsImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (settingsImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.snowBtn;
            android.widget.ImageView snowBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (snowBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.title;
            android.widget.ImageView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.topBarDivider;
            android.view.View topBarDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarDivider == null) {
                break missingId;
            }
            // Reached only when all ten lookups found a view.
            return new FragmentGridMainBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addBtn, collectionsView, filterBtn, gridRv, progressBar, searchIcon, settingsImg, snowBtn, title, topBarDivider);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // reads as the layout's own id name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
