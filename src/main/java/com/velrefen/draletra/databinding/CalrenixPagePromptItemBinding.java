package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Only the LinearLayout root and the chevron icon are exposed as fields here.
 */
public final class CalrenixPagePromptItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView chevron;

  public CalrenixPagePromptItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chevron, @NonNull TextView body) {
    this.rootView = rootView;
    this.chevron = chevron;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
