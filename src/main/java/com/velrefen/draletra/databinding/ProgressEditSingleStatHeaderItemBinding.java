package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a ConstraintLayout root with no child views; getRoot returns that same root.
 */
public final class ProgressEditSingleStatHeaderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ProgressEditSingleStatHeaderItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
