/*
 * Binds a user feedback item whose ConstraintLayout root contains a feedbackText TextView, and
 * also keeps a userFeedbackTv reference. inflate builds the layout and passes its root to bind,
 * which requires feedbackText and throws a NullPointerException naming that id when it is absent.
 * The constructor then fills userFeedbackTv with a plain findViewById on the root.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class UserFeedbackItemViewBinding implements ViewBinding {
  /**
   * May be null: unlike feedbackText, nothing checks that the layout contains userFeedbackTv.
   */
  public final android.widget.TextView userFeedbackTv;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView feedbackText;

  public UserFeedbackItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView feedbackText) {
    this.rootView = rootView;
    this.feedbackText = feedbackText;
    this.userFeedbackTv = this.rootView.findViewById(com.twodoor.draletra.R.id.userFeedbackTv);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @androidx.annotation.NonNull
    public static UserFeedbackItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static UserFeedbackItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by hand below; attachToParent true with a null
        // parent throws NullPointerException at addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.user_feedback_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static UserFeedbackItemViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.feedbackText;
            // No cast is written here; the generic return type of findChildViewById is inferred as
            // TextView, so a wrong view type fails with ClassCastException at this assignment.
            android.widget.TextView feedbackText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (feedbackText == null) {
                break missingId;
            }
            return new UserFeedbackItemViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, feedbackText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
