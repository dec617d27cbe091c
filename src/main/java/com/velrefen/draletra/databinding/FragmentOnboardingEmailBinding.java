/*
 * Binds layout fragment_onboarding_email: a ConstraintLayout root holding a TextInputEditText with
 * id emailInput. inflate creates the tree and passes it to bind. bind throws NullPointerException
 * naming emailInput when that child is absent, so both input fields of a returned binding are
 * non-null.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

public final class FragmentOnboardingEmailBinding implements ViewBinding {
    /**
     * Set to the same view as emailInput in the constructor, so both names read and write one text
     * field.
     */
    public final TextInputEditText nameEdt;

    public final ConstraintLayout rootView;

    public final TextInputEditText emailInput;

    public FragmentOnboardingEmailBinding(ConstraintLayout rootView,
            TextInputEditText emailInput) {
        this.rootView = rootView;
        this.emailInput = emailInput;
        this.nameEdt = emailInput;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingEmailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingEmailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflated root is returned and bound, while a non-null parent
        // still supplies layout params; parent must be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingEmailBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // A null lookup breaks to the throw with id still set, so the message ends in
        // id/emailInput; a view of another type there throws ClassCastException instead.
        missingId: {
            id = com.twodoor.draletra.R.id.emailInput;
            com.google.android.material.textfield.TextInputEditText emailInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }
            return new FragmentOnboardingEmailBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, emailInput);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
