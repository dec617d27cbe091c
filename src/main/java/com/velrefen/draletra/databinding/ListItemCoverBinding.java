/*
 * Binds the ConstraintLayout root of list_item_cover and its RoundedImageView coverImage. inflate
 * builds the view and hands it to bind, which is the only place the child is resolved.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ListItemCoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView coverImage;

  public ListItemCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView coverImage) {
    this.rootView = rootView;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload, so callers pass a parent or null; attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static ListItemCoverBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.twodoor.draletra.R.layout.list_item_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCoverBinding bind(@NonNull View rootView) {
    // findViewById returns null if coverImage is absent, and no check follows, so coverImage can
    // be null here.
    return new ListItemCoverBinding((ConstraintLayout) rootView,
        (RoundedImageView) rootView.findViewById(com.twodoor.draletra.R.id.coverImage));
  }
}
