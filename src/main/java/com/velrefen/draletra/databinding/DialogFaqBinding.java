/*
 * Gives typed access to the back button and FAQ list of the FAQ dialog layout; inflate loads the
 * layout, bind wraps its root, and the constructor finds both views by id without checking for
 * them.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_faq.xml (written from its callers: the views they read).
 */
public final class DialogFaqBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.Button backButton;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView faqList;

    /**
     * findViewById returns null for an id absent from the layout, so either field can be null; no
     * exception is thrown here.
     */
    public DialogFaqBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(com.twodoor.draletra.R.id.backButton);
        this.faqList = rootView.findViewById(com.twodoor.draletra.R.id.faqList);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogFaqBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogFaqBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attachment happens below and needs a non-null
        // parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_faq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogFaqBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new DialogFaqBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
