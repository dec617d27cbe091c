package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is a ConstraintLayout and whose only kept child is infoText. getRoot returns
 * the root passed to the constructor.
 */
public final class LayoutInfogimageviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView infoText;

  public LayoutInfogimageviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoText, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
