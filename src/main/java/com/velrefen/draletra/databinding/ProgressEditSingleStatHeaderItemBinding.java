/*
 * Binds the progress_edit_single_stat_header_item layout and exposes only its ConstraintLayout
 * root. inflate reads the layout unattached, adds it to the parent when attachToParent is true,
 * and passes it to bind, which only casts. No children are looked up, so no missing-view error
 * arises.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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

    @androidx.annotation.NonNull
    public static ProgressEditSingleStatHeaderItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProgressEditSingleStatHeaderItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.progress_edit_single_stat_header_item, parent, false);
        // parent must be non-null here, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ProgressEditSingleStatHeaderItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // ClassCastException if the root is not a ConstraintLayout.
        return new ProgressEditSingleStatHeaderItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
