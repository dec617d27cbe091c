/*
 * Binds layout fragment_onboarding2: a ConstraintLayout root holding an AutoCompleteTextView with
 * id countryInput. inflate creates the tree and passes it to bind. bind returns a binding only
 * when the input is found and otherwise throws NullPointerException naming countryInput.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentOnboarding2Binding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AutoCompleteTextView countryInput;

    public FragmentOnboarding2Binding(ConstraintLayout rootView,
            AutoCompleteTextView countryInput) {
        this.rootView = rootView;
        this.countryInput = countryInput;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboarding2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboarding2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflated root is returned and bound, while a non-null parent
        // still supplies layout params; parent must be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboarding2Binding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.countryInput;
            // The AutoCompleteTextView type comes from the assignment target, so a view of another
            // type under countryInput throws ClassCastException here.
            android.widget.AutoCompleteTextView countryInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (countryInput == null) {
                break missingId;
            }
            // The root cast throws ClassCastException unless the layout's top view is a
            // ConstraintLayout.
            return new FragmentOnboarding2Binding((androidx.constraintlayout.widget.ConstraintLayout) rootView, countryInput);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
