package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentOnboardingLibraryViewBinding implements ViewBinding {

    @Override
    public View getRoot() {
        throw null;
    }
}
