/*
 * Holds a ConstraintLayout root and its label TextView, with getRoot returning the root; lacking
 * inflate or bind, it is only built through its constructor.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AskNotificationsLayoutBinding implements ViewBinding {
    public final TextView label;
    public final ConstraintLayout rootView;

    public AskNotificationsLayoutBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.rootView = constraintLayout;
        this.label = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
