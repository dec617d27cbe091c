/*
 * Holds a ConstraintLayout root and its filter TextView. There is no inflate or bind, so the
 * caller finds both views and passes them to the constructor; getRoot returns that root.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class GridCollectionFilterItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView filterText;

  public GridCollectionFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView filterText) {
    this.rootView = rootView;
    this.filterText = filterText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
