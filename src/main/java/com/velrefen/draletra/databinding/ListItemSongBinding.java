/*
 * Binds a list_item_song view tree to a song name text, a play image and two views typed only as
 * plain View, a clickable area and a pro icon. The constructor resolves the four children by id
 * from the ConstraintLayout root, and inflate and bind both end there.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/list_item_song.xml (written from its callers: the views they read).
 */
public final class ListItemSongBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @androidx.annotation.NonNull
    public final android.widget.TextView songName;
    /**
     * Typed as View, so only View methods such as click listeners and visibility are available
     * without a cast.
     */
    @androidx.annotation.NonNull
    public final android.view.View clickableArea;
    @androidx.annotation.NonNull
    public final android.widget.ImageView playView;
    @androidx.annotation.NonNull
    public final android.view.View proIcon;

    /**
     * No lookup is checked for null before it is stored.
     */
    public ListItemSongBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.songName = rootView.findViewById(com.twodoor.draletra.R.id.songName);
        this.clickableArea = rootView.findViewById(com.twodoor.draletra.R.id.clickableArea);
        this.playView = rootView.findViewById(com.twodoor.draletra.R.id.playView);
        this.proIcon = rootView.findViewById(com.twodoor.draletra.R.id.proIcon);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListItemSongBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListItemSongBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent, if any, shapes the root's layout parameters, but attachment is left to the
        // addView below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.list_item_song, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ListItemSongBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Casts the given root; any other view type throws ClassCastException.
        return new ListItemSongBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
