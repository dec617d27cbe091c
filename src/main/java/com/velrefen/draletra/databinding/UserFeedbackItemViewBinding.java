package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Has no bind method; the caller supplies both views, and the constructor stores them without null
 * checks.
 */
public final class UserFeedbackItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView feedbackText;

  public UserFeedbackItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView feedbackText) {
    this.rootView = rootView;
    this.feedbackText = feedbackText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
