package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the LinearLayout root, which getRoot returns; no child view is a field of this
 * binding.
 */
public final class CalrenixPageGoalItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public CalrenixPageGoalItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView divider, @NonNull AppCompatImageView icon, @NonNull TextView label,
      @NonNull AppCompatImageView calrenixInProgressPageGoalChevronIc) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
