package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Only a constructor is given, so the caller must pass an already inflated root and its hidden
 * icon, both non-null.
 */
public final class HiddenStatsItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView hiddenIcon;

  public HiddenStatsItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hiddenIcon) {
    this.rootView = rootView;
    this.hiddenIcon = hiddenIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
