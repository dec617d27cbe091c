/*
 * Holds a ConstraintLayout root and its summary TextView as final fields. With no inflate or bind
 * method here, the caller must find both views and pass them to the constructor; getRoot returns
 * the root.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class GeneratePdfSummaryViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView summaryText;

  public GeneratePdfSummaryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
