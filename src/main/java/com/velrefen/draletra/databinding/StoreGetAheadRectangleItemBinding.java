/*
 * Binds a get-ahead store item: a ConstraintLayout root with text views for books unlocked,
 * description and price, an ImageView, and two plain Views. bind checks seven ids in order,
 * including diamond_img, which is checked but not kept, then passes six children to the
 * constructor. The first absent id stops the lookups and is reported through a
 * NullPointerException carrying its resource name.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

public final class StoreGetAheadRectangleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView getAheadBooksUnlocked;

  @NonNull
  public final TextView getAheadDescriptionTv;

  /**
   * Typed as ImageView rather than AppCompatImageView, matching the cast in bind.
   */
  @NonNull
  public final ImageView getAheadImg;

  @NonNull
  public final TextView itemPriceTv;

  @NonNull
  public final View priceView;

  @NonNull
  public final View thirdView;

  public StoreGetAheadRectangleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView getAheadBooksUnlocked, @NonNull TextView getAheadDescriptionTv,
      @NonNull ImageView getAheadImg, @NonNull TextView itemPriceTv, @NonNull View priceView,
      @NonNull View thirdView) {
    this.rootView = rootView;
    this.getAheadBooksUnlocked = getAheadBooksUnlocked;
    this.getAheadDescriptionTv = getAheadDescriptionTv;
    this.getAheadImg = getAheadImg;
    this.itemPriceTv = itemPriceTv;
    this.priceView = priceView;
    this.thirdView = thirdView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreGetAheadRectangleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.diamond_img;
      // Because this is the first lookup, a layout without diamond_img fails here before any of
      // the stored views' ids are tried.
      AppCompatImageView diamondImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (diamondImg == null) {
        break missingId;
      }

      id = R.id.get_ahead_books_unlocked;
      TextView getAheadBooksUnlocked = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (getAheadBooksUnlocked == null) {
        break missingId;
      }

      id = R.id.get_ahead_description_tv;
      TextView getAheadDescriptionTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (getAheadDescriptionTv == null) {
        break missingId;
      }

      id = R.id.get_ahead_img;
      ImageView getAheadImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (getAheadImg == null) {
        break missingId;
      }

      id = R.id.item_price_tv;
      TextView itemPriceTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPriceTv == null) {
        break missingId;
      }

      id = R.id.price_view;
      // Not cast, so a view of any type carrying price_view satisfies this lookup.
      View priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      // view3 is stored in the thirdView field, the only lookup here whose field name differs from
      // its id.
      id = R.id.view3;
      View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new StoreGetAheadRectangleItemBinding((ConstraintLayout) rootView, getAheadBooksUnlocked,
          getAheadDescriptionTv, getAheadImg, itemPriceTv, priceView, thirdView);
    }
    // For example, a layout lacking item_price_tv passes four lookups and reports that id's name
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
