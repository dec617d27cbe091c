/*
 * Binds layout fragment_onboarding_v2_gift, a ConstraintLayout root. bind requires a TextView with
 * id messageText and throws NullPointerException naming it if absent. The constructor then fills
 * continueBtn and blurOverlay with plain findViewById on the root. Those two are not checked and
 * are null if their ids are absent.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentOnboardingV2GiftBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView messageText;

    /**
     * Typed TextView, so a view of another type under continue_btn throws ClassCastException when
     * the constructor runs.
     */
    public final TextView continueBtn;

    /**
     * Typed as plain View, so any view under blur_overlay is accepted.
     */
    public final View blurOverlay;

    public FragmentOnboardingV2GiftBinding(ConstraintLayout rootView,
            TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.continueBtn = rootView.findViewById(com.twodoor.draletra.R.id.continue_btn);
        this.blurOverlay = rootView.findViewById(com.twodoor.draletra.R.id.blur_overlay);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2GiftBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2GiftBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflated root is returned and bound, while a non-null parent
        // still supplies layout params; parent must be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2GiftBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.messageText;
            // A null result breaks to the throw with id still set, so the message ends in
            // id/messageText.
            android.widget.TextView messageText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            return new FragmentOnboardingV2GiftBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, messageText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
