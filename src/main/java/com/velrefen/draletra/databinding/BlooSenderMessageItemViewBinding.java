/*
 * Binds the bloo_sender_message_item_view layout. bind requires three children by id, throws
 * naming the first absent one, and otherwise builds the binding. The constructor also looks up
 * messageText and timeText, which may be null.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velrefen.draletra.R;

public final class BlooSenderMessageItemViewBinding implements ViewBinding {
  /**
   * Filled by findViewById on the root in the constructor, not by bind, so it is null when no view
   * has this id.
   */
  public final android.widget.TextView messageText;

  /**
   * Looked up the same way as messageText and may also be null.
   */
  public final android.widget.TextView timeText;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTextView;

  /**
   * A ConstraintLayout Guideline positions other views and is not drawn, yet bind still requires
   * it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView secondTextView;

  private BlooSenderMessageItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstTextView, @NonNull Guideline guideline,
      @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.guideline = guideline;
    this.secondTextView = secondTextView;
    // Runs after rootView is set, since the search starts from it.
    this.messageText = this.rootView.findViewById(com.twodoor.draletra.R.id.messageText);
    this.timeText = this.rootView.findViewById(com.twodoor.draletra.R.id.timeText);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so bind gets the layout root. parent must be non-null when attachToParent
   * is true.
   */
  @NonNull
  public static BlooSenderMessageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bloo_sender_message_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if first_text_view_5 is found but guideline is not, the block exits with id equal to
   * R.id.guideline, and the message names it.
   */
  @NonNull
  public static BlooSenderMessageItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_text_view_5;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.second_text_view_5;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // All three lookups succeeded; the root must be a ConstraintLayout for this cast.
      return new BlooSenderMessageItemViewBinding((ConstraintLayout) rootView, firstTextView,
          guideline, secondTextView);
    }
    // Reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
