/*
 * Wraps an inflated diamonds-package layout. It holds typed references to its amount text, image,
 * price text and top label under a ConstraintLayout root. The static bind looks up each child by
 * resource id in a fixed order and hands them to the constructor, so a binding object exists only
 * when all four children were found. getRoot returns the same root that bind was given.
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

public final class StoreDiamondsPackageLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView diamondsAmountTv;

  @NonNull
  public final AppCompatImageView diamondsImg;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView topLabel;

  public StoreDiamondsPackageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView diamondsAmountTv, @NonNull AppCompatImageView diamondsImg,
      @NonNull TextView priceTv, @NonNull TextView topLabel) {
    this.rootView = rootView;
    this.diamondsAmountTv = diamondsAmountTv;
    this.diamondsImg = diamondsImg;
    this.priceTv = priceTv;
    this.topLabel = topLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreDiamondsPackageLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first child that was
    // not found.
    int id;
    missingId: {
      id = R.id.diamonds_amount_tv;
      TextView diamondsAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (diamondsAmountTv == null) {
        break missingId;
      }

      id = R.id.diamonds_img;
      AppCompatImageView diamondsImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (diamondsImg == null) {
        break missingId;
      }

      id = R.id.price_tv;
      TextView priceTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.top_label;
      TextView topLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the given view is not a ConstraintLayout.
      return new StoreDiamondsPackageLayoutBinding((ConstraintLayout) rootView, diamondsAmountTv,
          diamondsImg, priceTv, topLabel);
    }
    // Turns the failing id into its resource name for the exception message. For example, an
    // absent price view passes two lookups, stops at the third and reports the name of
    // R.id.price_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
