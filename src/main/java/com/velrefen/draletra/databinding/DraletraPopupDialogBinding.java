package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the popup dialog layout.
 */
public final class DraletraPopupDialogBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
