/*
 * Wraps the streak layout's ConstraintLayout root and its streak number text.
 * InfographicsOldItemViewBinding builds one through bind for its included streak view, while the
 * inflate overloads create the layout on its own and bind its root the same way.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/infographics_streak_layout.xml (written from its callers: the views they read).
 */
public final class InfographicsStreakLayoutBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView streakNumber2;

    public InfographicsStreakLayoutBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // The only child lookup. The root itself is kept as the field that getRoot returns.
        this.streakNumber2 = rootView.findViewById(com.twodoor.draletra.R.id.streakNumber2);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static InfographicsStreakLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static InfographicsStreakLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params only; the root is attached by the addView below when
        // attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.infographics_streak_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static InfographicsStreakLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Casts the given view, so the included root reached from InfographicsOldItemViewBinding
        // must also be a ConstraintLayout.
        return new InfographicsStreakLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
