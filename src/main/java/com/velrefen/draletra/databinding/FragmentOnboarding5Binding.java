/*
 * Binds an onboarding summary screen whose root is a ScrollView, with a title and three goal
 * detail texts. bind checks all four views in a fixed order and throws at the first one absent.
 * inflate builds the tree and hands its root to bind, and getRoot returns that root typed as
 * ScrollView.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding5.xml (written from its callers: the views they read).
 */
public final class FragmentOnboarding5Binding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.ScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalOneDetail;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalThreeDetail;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalTwoDetail;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;

    /**
     * Goal details are taken in the order one, three, two, which matches bind's lookup order
     * rather than numeric order; callers passing them by position must follow it.
     */
    public FragmentOnboarding5Binding(@androidx.annotation.NonNull android.widget.ScrollView rootView, @androidx.annotation.NonNull android.widget.TextView goalOneDetail, @androidx.annotation.NonNull android.widget.TextView goalThreeDetail, @androidx.annotation.NonNull android.widget.TextView goalTwoDetail, @androidx.annotation.NonNull android.widget.TextView titleView) {
        this.rootView = rootView;
        this.goalOneDetail = goalOneDetail;
        this.goalThreeDetail = goalThreeDetail;
        this.goalTwoDetail = goalTwoDetail;
        this.titleView = titleView;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboarding5Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboarding5Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the result is the new root. A given parent only
        // supplies layout params, unless attachToParent asks for addView, which then needs a
        // non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboarding5Binding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Checks run in the order goalOneDetail, goalThreeDetail, goalTwoDetail, titleView. If
        // goalThreeDetail and titleView are both absent, the message names goalThreeDetail,
        // because the break happens there.
        missingId: {
            id = com.twodoor.draletra.R.id.goalOneDetail;
            android.widget.TextView goalOneDetail = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (goalOneDetail == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.goalThreeDetail;
            android.widget.TextView goalThreeDetail = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (goalThreeDetail == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.goalTwoDetail;
            android.widget.TextView goalTwoDetail = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (goalTwoDetail == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.titleView;
            android.widget.TextView titleView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            return new FragmentOnboarding5Binding((android.widget.ScrollView) rootView, goalOneDetail, goalThreeDetail, goalTwoDetail, titleView);
        }
        // id is the last one assigned, so the message names the view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
