/*
 * Binds the calrenix_page_prompt_item layout from two children of its LinearLayout root: the image
 * with id check_img and the TextView with id calrenix_page_prompt_item. bind throws a
 * NullPointerException naming the first of them found absent. The three public image fields,
 * chevron, checkImg and imageView, all reference that one image view under different declared
 * types, and calrenixPagePromptItem holds the text.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class CalrenixPagePromptItemBinding implements ViewBinding {
  public final android.widget.TextView calrenixPagePromptItem;

  /**
   * ImageView is a superclass of AppCompatImageView, so the assignment needs no cast.
   */
  public final android.widget.ImageView checkImg;

  /**
   * Typed as View; the same instance as chevron and checkImg.
   */
  public final android.view.View imageView;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView chevron;

  /**
   * A change made through one image field is visible through the other two, since all three share
   * one instance.
   */
  public CalrenixPagePromptItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chevron, @NonNull TextView body) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.calrenixPagePromptItem = body;
    this.checkImg = chevron;
    this.imageView = chevron;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @androidx.annotation.NonNull
    public static CalrenixPagePromptItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CalrenixPagePromptItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attached before bind runs, so a missing view still leaves the root in parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.calrenix_page_prompt_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CalrenixPagePromptItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            // The prompt row as its one builder (DispatchingCallback kind 16) reads it: the check icon and the prompt's text.
            id = com.twodoor.draletra.R.id.check_img;
            // The check_img view lands in the chevron variable and from there in all three image
            // fields.
            androidx.appcompat.widget.AppCompatImageView chevron = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (chevron == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_page_prompt_item;
            android.widget.TextView body = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }
            return new CalrenixPagePromptItemBinding((android.widget.LinearLayout) rootView, chevron, body);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
