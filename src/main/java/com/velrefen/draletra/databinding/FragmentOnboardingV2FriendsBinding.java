/*
 * Binds layout fragment_onboarding_v2_friends. inflate builds the tree and passes it to bind,
 * which looks up the TextView with id invite_friends_btn. If that view is absent, bind throws
 * NullPointerException naming the id. The found view is stored as nextButton, so a returned
 * binding always has it non-null.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the friends onboarding step; it holds the root and the invite button that moves on.
 */
public final class FragmentOnboardingV2FriendsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Holds the view found under id invite_friends_btn; no other field refers to it.
     */
    public final TextView nextButton;

    public FragmentOnboardingV2FriendsBinding(ConstraintLayout rootView,
            TextView nextButton) {
        this.rootView = rootView;
        this.nextButton = nextButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2FriendsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2FriendsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflated root, not parent, is returned and bound; parent must be non-null when
        // attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_friends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2FriendsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.invite_friends_btn;
            // The local is named messageText but holds the invite_friends_btn view, which becomes
            // nextButton in the constructor. A non-TextView under that id throws
            // ClassCastException.
            android.widget.TextView messageText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            return new FragmentOnboardingV2FriendsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, messageText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
