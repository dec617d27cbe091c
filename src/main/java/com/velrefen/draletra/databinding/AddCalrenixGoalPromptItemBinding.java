/*
 * Binds a goal prompt row: a LinearLayout root holding a description TextView, an image and a
 * remove button. inflate creates the row against a parent without attaching it, checks that each
 * child exists, and builds the binding, which also exposes every view under a second field name.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

public final class AddCalrenixGoalPromptItemBinding implements ViewBinding {
    public final android.widget.TextView description;

    public final android.widget.ImageView image;

    public final android.widget.ImageView removeButton;

    public final LinearLayout rootLayout;


    public final LinearLayout container;

    public final LinearLayout rootView;

    public final TextView rpDescription;

    public final AppCompatImageView rpImg;

    public final AppCompatImageView rpRemove;

    /**
     * inflate passes the root for both LinearLayout parameters, so rootView, container and
     * rootLayout are then one object.
     */
    public AddCalrenixGoalPromptItemBinding(LinearLayout linearLayout, TextView textView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.rpDescription = textView;
        this.rpImg = appCompatImageView;
        this.rpRemove = appCompatImageView2;
        this.container = linearLayout2;
        this.description = textView;
        this.image = appCompatImageView;
        this.removeButton = appCompatImageView2;
        this.rootLayout = linearLayout2;
    }

    public static AddCalrenixGoalPromptItemBinding inflate(LayoutInflater layoutInflater, LinearLayout linearLayout) {
        // The parent only lends layout parameters; the caller must add the returned root itself.
        View view = layoutInflater.inflate(R.layout.add_calrenix_goal_prompt_item, linearLayout, false);
        // id always holds the ID being looked up, so the exception names the first missing view;
        // with description and image present but no remove button it names remove_goal_prompt.
        int id = R.id.calrenix_goal_prompt_item_description;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.calrenix_goal_prompt_item_description);
        if (textView != null) {
            id = R.id.calrenix_goal_prompt_item_img;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.calrenix_goal_prompt_item_img);
            if (appCompatImageView != null) {
                id = R.id.remove_goal_prompt;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.remove_goal_prompt);
                if (appCompatImageView2 != null) {
                    // A root that is not a LinearLayout fails here with ClassCastException.
                    LinearLayout rootLayout = (LinearLayout) view;
                    return new AddCalrenixGoalPromptItemBinding(rootLayout, textView, appCompatImageView, appCompatImageView2, rootLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
