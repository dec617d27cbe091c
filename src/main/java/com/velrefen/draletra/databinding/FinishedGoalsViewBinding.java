/*
 * Holds a ConstraintLayout root and its goal TextView, both passed to the public constructor; with
 * no inflate or bind, nothing here checks either for null.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FinishedGoalsViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView goalText;

    public FinishedGoalsViewBinding(ConstraintLayout rootView, TextView goalText) {
        this.rootView = rootView;
        this.goalText = goalText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
