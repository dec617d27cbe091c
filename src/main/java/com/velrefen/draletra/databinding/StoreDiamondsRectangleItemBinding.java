/*
 * Binds a rectangle store item whose ConstraintLayout root holds a plain clickable View, three
 * text views and an image. bind resolves the five children by id one after another and constructs
 * the binding only when each lookup succeeds. The first failed lookup ends the search and becomes
 * a NullPointerException naming that id. The public final fields are set once in the constructor
 * and give callers direct access to the views.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

public final class StoreDiamondsRectangleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Kept as a plain View, not a TextView or image, since bind does not cast the lookup result for
   * this id.
   */
  @NonNull
  public final View clickableRectangleView;

  @NonNull
  public final TextView storeDiamondsClickableRectangleTv;

  @NonNull
  public final TextView storeDiamondsDiamondsTv;

  @NonNull
  public final AppCompatImageView storeDiamondsRectangleImg;

  @NonNull
  public final TextView storeDiamondsRectangleTv;

  public StoreDiamondsRectangleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clickableRectangleView, @NonNull TextView storeDiamondsClickableRectangleTv,
      @NonNull TextView storeDiamondsDiamondsTv, @NonNull AppCompatImageView storeDiamondsRectangleImg,
      @NonNull TextView storeDiamondsRectangleTv) {
    this.rootView = rootView;
    this.clickableRectangleView = clickableRectangleView;
    this.storeDiamondsClickableRectangleTv = storeDiamondsClickableRectangleTv;
    this.storeDiamondsDiamondsTv = storeDiamondsDiamondsTv;
    this.storeDiamondsRectangleImg = storeDiamondsRectangleImg;
    this.storeDiamondsRectangleTv = storeDiamondsRectangleTv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreDiamondsRectangleItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null check breaks out of it, skipping the return and falling through to
    // the exception below, so later ids are never looked up after a failure.
    missingId: {
      id = R.id.clickable_rectangle_view;
      View clickableRectangleView = ViewBindings.findChildViewById(rootView, id);
      if (clickableRectangleView == null) {
        break missingId;
      }

      id = R.id.store_diamonds_clickable_rectangle_tv;
      TextView storeDiamondsClickableRectangleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storeDiamondsClickableRectangleTv == null) {
        break missingId;
      }

      id = R.id.store_diamonds_diamonds_tv;
      TextView storeDiamondsDiamondsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storeDiamondsDiamondsTv == null) {
        break missingId;
      }

      id = R.id.store_diamonds_rectangle_img;
      AppCompatImageView storeDiamondsRectangleImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (storeDiamondsRectangleImg == null) {
        break missingId;
      }

      id = R.id.store_diamonds_rectangle_tv;
      TextView storeDiamondsRectangleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storeDiamondsRectangleTv == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root is cast to
      // ConstraintLayout, which throws ClassCastException for any other view type.
      return new StoreDiamondsRectangleItemBinding((ConstraintLayout) rootView, clickableRectangleView,
          storeDiamondsClickableRectangleTv, storeDiamondsDiamondsTv, storeDiamondsRectangleImg,
          storeDiamondsRectangleTv);
    }
    // id still holds the last assigned id. For example, if store_diamonds_diamonds_tv is absent it
    // is that third id, and getResourceName turns it into readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
