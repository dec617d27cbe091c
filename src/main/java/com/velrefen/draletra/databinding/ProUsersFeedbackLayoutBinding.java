/*
 * Wraps an already inflated view whose root is a ConstraintLayout. bind checks that the view holds
 * the header TextView, the pointing_down_icon image and the user_feedback_rv RecyclerView, then
 * keeps only the root and the RecyclerView. There is no inflate method here, so callers inflate
 * the layout themselves and pass its root.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

public final class ProUsersFeedbackLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only child view this binding exposes.
   */
  @NonNull
  public final RecyclerView userFeedbackRv;

  public ProUsersFeedbackLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView userFeedbackRv) {
    this.rootView = rootView;
    this.userFeedbackRv = userFeedbackRv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProUsersFeedbackLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    missingId: {
      // header and pointing_down_icon must exist, so the absence of either still makes bind throw.
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.pointing_down_icon;
      AppCompatImageView pointingDownIcon = ViewBindings.findChildViewById(rootView, R.id.pointing_down_icon);
      if (pointingDownIcon == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches below rootView, not rootView itself.
      id = R.id.user_feedback_rv;
      RecyclerView userFeedbackRv = ViewBindings.findChildViewById(rootView, R.id.user_feedback_rv);
      if (userFeedbackRv == null) {
        break missingId;
      }

      // The cast runs after all three lookups and throws ClassCastException for a root that is not
      // a ConstraintLayout.
      return new ProUsersFeedbackLayoutBinding((ConstraintLayout) rootView, userFeedbackRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
