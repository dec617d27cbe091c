/*
 * Provides the five text views of the progress_screen_buttons_container layout as ready fields:
 * readingSessionsTv, achievementsTv, configureCardsTv, infographicsTv and readathonsTv. A caller
 * either inflates the layout here or binds a root it already has. Both routes cast the root to
 * ConstraintLayout and let the constructor fetch each text view by id once.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/progress_screen_buttons_container.xml (written from its callers: the views they read).
 */
public final class ProgressScreenButtonsContainerBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView readingSessionsTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView achievementsTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView configureCardsTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView infographicsTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView readathonsTv;

    /**
     * Each lookup walks the subtree of rootView. Because the results are stored here, later
     * accesses cost a field read instead of a tree search.
     */
    public ProgressScreenButtonsContainerBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.readingSessionsTv = rootView.findViewById(com.twodoor.draletra.R.id.readingSessionsTv);
        this.achievementsTv = rootView.findViewById(com.twodoor.draletra.R.id.achievementsTv);
        this.configureCardsTv = rootView.findViewById(com.twodoor.draletra.R.id.configureCardsTv);
        this.infographicsTv = rootView.findViewById(com.twodoor.draletra.R.id.infographicsTv);
        this.readathonsTv = rootView.findViewById(com.twodoor.draletra.R.id.readathonsTv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProgressScreenButtonsContainerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Shortcut for inflating with no parent. The resulting root is detached and has no
        // container layout params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProgressScreenButtonsContainerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflater returns the layout root for bind.
        // Attaching is done separately with addView, only when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.progress_screen_buttons_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ProgressScreenButtonsContainerBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ProgressScreenButtonsContainerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
