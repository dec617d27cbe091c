/*
 * A ViewBinding implementation with no fields and no inflate or bind factory.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogAddOcrTextBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
