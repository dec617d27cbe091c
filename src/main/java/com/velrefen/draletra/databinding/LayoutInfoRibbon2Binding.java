/*
 * Holds a ConstraintLayout root and its ribbon TextView. bind casts the passed root and takes the
 * ribbon from findViewById with no check.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The caller passes an already inflated root and its ribbon
 * text view, both non-null.
 */
public final class LayoutInfoRibbon2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView ribbonText;

  public LayoutInfoRibbon2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView ribbonText) {
    this.rootView = rootView;
    this.ribbonText = ribbonText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoRibbon2Binding bind(@NonNull View rootView) {
    // A missing ribbonText id passes null to the constructor instead of throwing. A root that is
    // not a ConstraintLayout throws ClassCastException at the cast.
    return new LayoutInfoRibbon2Binding((ConstraintLayout) rootView, rootView.findViewById(com.twodoor.draletra.R.id.ribbonText));
  }
}
