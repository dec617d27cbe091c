/*
 * Binds an already inflated view whose ConstraintLayout root contains a FlowLayout, exposed as
 * flowLayout. bind is the only factory and requires that one child.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nex3z.flowlayout.FlowLayout;
import com.twodoor.draletra.R;

public final class LayoutReportBooksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by the resource ID flow_layout.
   */
  @NonNull
  public final FlowLayout flowLayout;

  public LayoutReportBooksBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlowLayout flowLayout) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportBooksBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.flow_layout;
      // A view with that ID that is not a FlowLayout fails this cast with ClassCastException
      // rather than reaching the null check.
      FlowLayout flowLayout = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      return new LayoutReportBooksBinding((ConstraintLayout) rootView, flowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
