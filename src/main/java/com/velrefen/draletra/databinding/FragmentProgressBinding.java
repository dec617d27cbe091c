/*
 * Holds typed references to the progress layout's views for its callers. bind checks six children
 * beneath the root: an image, a text, a circular progress indicator, a RecyclerView, a second text
 * and an image button. It throws naming the first missing one and otherwise passes them to the
 * constructor. The constructor then looks up four buttons across the whole tree without any check
 * and makes collectionName a second name for selectedCollectionTv. inflate ends by calling bind on
 * the new root.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_progress.xml (written from its callers: the views they read).
 */
public final class FragmentProgressBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Top view of the layout, returned by getRoot; bind casts its argument to ConstraintLayout
     * only after all six lookups pass, so another root type fails there with ClassCastException.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView addStatsImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView editDoneTv;

    /**
     * Material's circular indicator, found under the loading_bar id; this class only stores it, so
     * showing or hiding it is left to callers.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator loadingBar;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView progressScreenRv;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView selectedCollectionTv;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton settingsButton;

    @androidx.annotation.NonNull
    public final android.widget.Button cancelButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView collectionName;

    @androidx.annotation.NonNull
    public final android.widget.Button doneButton;

    @androidx.annotation.NonNull
    public final android.widget.Button editButton;

    @androidx.annotation.NonNull
    public final android.widget.Button shareButton;

    public FragmentProgressBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView addStatsImg, @androidx.annotation.NonNull android.widget.TextView editDoneTv, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator loadingBar, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView progressScreenRv, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView selectedCollectionTv, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton settingsButton) {
        this.rootView = rootView;
        this.addStatsImg = addStatsImg;
        this.editDoneTv = editDoneTv;
        this.loadingBar = loadingBar;
        this.progressScreenRv = progressScreenRv;
        this.selectedCollectionTv = selectedCollectionTv;
        this.settingsButton = settingsButton;
        // findViewById searches from the root down, the root included, and can match views inside
        // nested layouts; bind does not check these four ids, so a layout without them still
        // binds.
        this.cancelButton = rootView.findViewById(com.twodoor.draletra.R.id.cancelButton);
        // The selected collection's name, the tab's title: one view whichever call writes it.
        this.collectionName = selectedCollectionTv;
        this.doneButton = rootView.findViewById(com.twodoor.draletra.R.id.doneButton);
        this.editButton = rootView.findViewById(com.twodoor.draletra.R.id.editButton);
        this.shareButton = rootView.findViewById(com.twodoor.draletra.R.id.shareButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentProgressBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Convenience form for callers with no container: the root is left unattached and its
        // layout_ attributes are not resolved against a parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentProgressBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The false here is fixed so the inflater returns the layout root, not parent, and bind
        // receives that root; attaching happens only through addView below, which needs parent to
        // be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentProgressBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Ids here use underscore names such as add_stats_img while the fields use camel case;
        // each lookup writes id first, so the throw after the block names the view that was not
        // found.
        missingId: {
            id = com.twodoor.draletra.R.id.add_stats_img;
            androidx.appcompat.widget.AppCompatImageView addStatsImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addStatsImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.edit_done_tv;
            android.widget.TextView editDoneTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (editDoneTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.loading_bar;
            com.google.android.material.progressindicator.CircularProgressIndicator loadingBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progress_screen_rv;
            androidx.recyclerview.widget.RecyclerView progressScreenRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressScreenRv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.selected_collection_tv;
            androidx.appcompat.widget.AppCompatTextView selectedCollectionTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (selectedCollectionTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.settings_button;
            androidx.appcompat.widget.AppCompatImageButton settingsButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }
            return new FragmentProgressBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addStatsImg, editDoneTv, loadingBar, progressScreenRv, selectedCollectionTv, settingsButton);
        }
        // Example: a layout lacking progress_screen_rv passes the first three lookups, breaks at
        // the fourth, and throws with that id's resource name; selected_collection_tv and
        // settings_button are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
