/*
 * A ViewBinding with no views, whose getRoot always returns null.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class BookCoverItemLayoutBinding implements ViewBinding {

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return null;
    }
}
