/*
 * Wraps one onboarding library option card. bind checks a check image, a label container, a
 * preview image and a title TextView by id, in that order. It then passes the two images and the
 * title to the constructor, with the MaterialCardView root. The first missing id ends with a
 * NullPointerException naming it.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.twodoor.draletra.R;

public final class ItemOnboardingV2LibraryOptionBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView titleText;

  public ItemOnboardingV2LibraryOptionBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView checkImage, @NonNull ImageView previewImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.previewImage = previewImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingV2LibraryOptionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id holds the view being sought, so a break reports it. Example: with option_preview_img
    // absent, the check image and label container are found first, then the message names
    // option_preview_img.
    missingId: {
      id = R.id.option_check_img;
      ImageView optionCheckImg = ViewBindings.findChildViewById(rootView, id);
      if (optionCheckImg == null) {
        break missingId;
      }

      id = R.id.option_label_container;
      LinearLayout optionLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionLabelContainer == null) {
        break missingId;
      }

      id = R.id.option_preview_img;
      ImageView optionPreviewImg = ViewBindings.findChildViewById(rootView, id);
      if (optionPreviewImg == null) {
        break missingId;
      }

      id = R.id.option_title_tv;
      TextView optionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (optionTitleTv == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or the cast throws ClassCastException.
      return new ItemOnboardingV2LibraryOptionBinding((MaterialCardView) rootView, optionCheckImg,
          optionPreviewImg, optionTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
