/*
 * Gives callers direct references to the views of the fragment_yearly_wrap_up layout, so they do
 * not have to look each one up again. Both inflate overloads end in bind, which casts the root to
 * ConstraintLayout and passes it to the constructor. The constructor fills each public field with
 * one findViewById on that root. The lookups run once, at construction, so the final fields keep
 * pointing at the views that existed in the inflated hierarchy.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_yearly_wrap_up.xml (written from its callers: the views they read).
 */
public final class FragmentYearlyWrapUpBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View second;

    @androidx.annotation.NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout contentContainer;

    @androidx.annotation.NonNull
    public final android.view.View sharableView;

    @androidx.annotation.NonNull
    public final android.widget.Button shareButton;

    @androidx.annotation.NonNull
    public final android.view.View actionBtn;

    @androidx.annotation.NonNull
    public final android.view.View loadingView;

    @androidx.annotation.NonNull
    public final android.view.View emptyState;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleTv;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView monthsRv;

    /**
     * Each field is found by id within the subtree of rootView; building the binding only reads
     * the tree and never changes it.
     */
    public FragmentYearlyWrapUpBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.second = rootView.findViewById(com.twodoor.draletra.R.id.second);
        this.animationView = rootView.findViewById(com.twodoor.draletra.R.id.animationView);
        this.contentContainer = rootView.findViewById(com.twodoor.draletra.R.id.contentContainer);
        this.sharableView = rootView.findViewById(com.twodoor.draletra.R.id.sharableView);
        this.shareButton = rootView.findViewById(com.twodoor.draletra.R.id.shareButton);
        this.actionBtn = rootView.findViewById(com.twodoor.draletra.R.id.actionBtn);
        this.loadingView = rootView.findViewById(com.twodoor.draletra.R.id.loadingView);
        this.emptyState = rootView.findViewById(com.twodoor.draletra.R.id.emptyState);
        this.titleTv = rootView.findViewById(com.twodoor.draletra.R.id.titleTv);
        this.monthsRv = rootView.findViewById(com.twodoor.draletra.R.id.monthsRv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentYearlyWrapUpBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no layout params from a parent and is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentYearlyWrapUpBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params that suit
        // parent, while the attach step is left to the branch below. When attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_yearly_wrap_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static FragmentYearlyWrapUpBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A root that is not a ConstraintLayout fails here with ClassCastException, before any
        // field is filled.
        return new FragmentYearlyWrapUpBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
