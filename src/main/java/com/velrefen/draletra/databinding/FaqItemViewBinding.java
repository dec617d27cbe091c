/*
 * Holds the views of an inflated FAQ entry with a ConstraintLayout root: a question text, an
 * answer text and a divider. inflate creates the layout and delegates to bind. bind casts the root
 * and calls the constructor, which resolves the three children once by id.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/faq_item_view.xml (written from its callers: the views they read).
 */
public final class FaqItemViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView questionTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView answerTv;

    @androidx.annotation.NonNull
    public final android.view.View divider;

    public FaqItemViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // Unchecked findViewById calls; any id absent from the layout leaves its field null.
        this.questionTv = rootView.findViewById(com.twodoor.draletra.R.id.questionTv);
        this.answerTv = rootView.findViewById(com.twodoor.draletra.R.id.answerTv);
        this.divider = rootView.findViewById(com.twodoor.draletra.R.id.divider);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FaqItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FaqItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the item root. A true attachToParent requires
        // a non-null parent for addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.faq_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static FaqItemViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Requires a ConstraintLayout root; any other view type causes a ClassCastException.
        return new FaqItemViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
