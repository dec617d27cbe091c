package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Only a constructor is given. Both arguments are RoundedImageViews and neither may be null.
 */
public final class ItemOnboardingImportedBookCoverBinding implements ViewBinding {
  @NonNull
  public final RoundedImageView rootView;

  @NonNull
  public final RoundedImageView coverImage;

  public ItemOnboardingImportedBookCoverBinding(@NonNull RoundedImageView rootView,
      @NonNull RoundedImageView coverImage) {
    this.rootView = rootView;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
