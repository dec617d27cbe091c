/*
 * Exposes a single ConstraintLayout root through the ViewBinding contract; the class has only that
 * field and its getter.
 */
package com.velrefen.draletra.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogCompletedBinding implements ViewBinding {
  private ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
