/*
 * Binds the yearly_wrap_up_sharable_view_book_item layout's cover image, divider and rating bar,
 * which bind checks in that order before throwing on the first absent one. overlay is looked up
 * separately in the constructor by findViewById and is not checked, so it may be null.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velrefen.draletra.ui.customViews.ResponsiveRatingBar;
import com.velrefen.draletra.R;

public final class YearlyWrapUpSharableViewBookItemBinding implements ViewBinding {
  public final android.view.View overlay;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final View divider;

  @NonNull
  public final ResponsiveRatingBar ratingBar;

  private YearlyWrapUpSharableViewBookItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView coverImage, @NonNull View divider,
      @NonNull ResponsiveRatingBar ratingBar) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.divider = divider;
    this.ratingBar = ratingBar;
    // Runs after the required views are stored; a missing overlay leaves the field null rather
    // than failing bind.
    this.overlay = this.rootView.findViewById(com.twodoor.draletra.R.id.overlay);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YearlyWrapUpSharableViewBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yearly_wrap_up_sharable_view_book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YearlyWrapUpSharableViewBookItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cover_image_3, divider and text_locations are also the IDs YearlyWrapUpBookItemBinding
      // uses for the same view types, so each layout must define them with those types.
      id = R.id.cover_image_3;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text_locations;
      ResponsiveRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // Cast and construction happen only after all three lookups succeed; a non-ConstraintLayout
      // root throws ClassCastException here.
      return new YearlyWrapUpSharableViewBookItemBinding((ConstraintLayout) rootView, coverImage,
          divider, ratingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
