/*
 * Binds the tutorial dialog. The constructor looks up four views by id in the root's subtree and
 * keeps them as public fields. inflate and bind both lead to that constructor, once the layout has
 * been created or handed over.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_tutorial.xml (written from its callers: the views they read).
 */
public final class DialogTutorialBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View tutorialThoughtLl;

    @androidx.annotation.NonNull
    public final android.widget.ImageView tutorialInfogIv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView tutorialStatsIv;

    @androidx.annotation.NonNull
    public final android.view.View tutorialGotItBt;

    public DialogTutorialBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        // The findViewById lookups are unchecked. An id absent from the layout leaves its field
        // null, and the constructor does not throw.
        this.rootView = rootView;
        this.tutorialThoughtLl = rootView.findViewById(com.twodoor.draletra.R.id.tutorialThoughtLl);
        this.tutorialInfogIv = rootView.findViewById(com.twodoor.draletra.R.id.tutorialInfogIv);
        this.tutorialStatsIv = rootView.findViewById(com.twodoor.draletra.R.id.tutorialStatsIv);
        this.tutorialGotItBt = rootView.findViewById(com.twodoor.draletra.R.id.tutorialGotItBt);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogTutorialBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root produce no layout parameters.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogTutorialBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching returns the tutorial's own root for bind.
        // attachToParent true needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogTutorialBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast throws ClassCastException if the view is not a ConstraintLayout.
        return new DialogTutorialBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
