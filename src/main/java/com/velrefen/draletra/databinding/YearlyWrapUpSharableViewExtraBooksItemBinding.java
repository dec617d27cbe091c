package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Has no bind method; the caller supplies the root and its single TextView, which are stored
 * without null checks.
 */
public final class YearlyWrapUpSharableViewExtraBooksItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView extraBooksText;

  public YearlyWrapUpSharableViewExtraBooksItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView extraBooksText) {
    this.rootView = rootView;
    this.extraBooksText = extraBooksText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
