/*
 * Binds a chat message row: a ConstraintLayout root with message and time TextViews. inflate
 * checks three children, including a guideline that it does not keep, and throws naming the first
 * one absent.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

public final class BlooMessageItemViewBinding implements ViewBinding {
    /**
     * messageText and timeText come from findViewById on camelCase IDs in the constructor and are
     * null when the layout lacks them; messageTv and timeTv come from the checked message_tv and
     * time_tv.
     */
    public final android.widget.TextView messageText;

    public final android.widget.TextView timeText;


    public final TextView messageTv;

    public final ConstraintLayout rootView;

    public final TextView timeTv;

    public BlooMessageItemViewBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.messageTv = textView;
        this.timeTv = textView2;
        this.messageText = this.rootView.findViewById(com.twodoor.draletra.R.id.messageText);
        this.timeText = this.rootView.findViewById(com.twodoor.draletra.R.id.timeText);
    }

    public static BlooMessageItemViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Never attached here; the parent only supplies layout parameters.
        View inflate = layoutInflater.inflate(R.layout.bloo_message_item_view, viewGroup, false);
        // end_guideline is only checked, not kept; if it is missing the message names it before
        // message_tv is looked up.
        int id = R.id.end_guideline;
        if ((Guideline) ViewBindings.findChildViewById(inflate, R.id.end_guideline) != null) {
            id = R.id.message_tv;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.message_tv);
            if (textView != null) {
                id = R.id.time_tv;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.time_tv);
                if (textView2 != null) {
                    return new BlooMessageItemViewBinding((ConstraintLayout) inflate, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
