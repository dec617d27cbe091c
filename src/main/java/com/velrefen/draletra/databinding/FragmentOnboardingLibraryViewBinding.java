/*
 * Inflates layout fragment_onboarding_library_view and keeps its root plus a RadioGroup with id
 * libraryViewGroup. The private constructor leaves the three-argument inflate as the only way to
 * build it.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

/** View binding of layout/fragment_onboarding_library_view.xml (written from its callers). */
public final class FragmentOnboardingLibraryViewBinding implements ViewBinding {
    private final View rootView;

    public final RadioGroup libraryViewGroup;

    private FragmentOnboardingLibraryViewBinding(View rootView, RadioGroup libraryViewGroup) {
        this.rootView = rootView;
        this.libraryViewGroup = libraryViewGroup;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentOnboardingLibraryViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflated root, not parent, is returned; parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_library_view, parent, false);
        if (attachToParent) parent.addView(root);
        // Uses plain findViewById with no check, so a layout lacking libraryViewGroup leaves the
        // field null instead of throwing; a view of another type there throws ClassCastException.
        return new FragmentOnboardingLibraryViewBinding(root, root.findViewById(com.twodoor.draletra.R.id.libraryViewGroup));
    }
}
