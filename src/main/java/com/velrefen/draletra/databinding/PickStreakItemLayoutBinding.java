/*
 * Binds an inflated streak row whose ConstraintLayout root holds a MaterialCheckBox and two
 * TextViews. bind is the sole factory; it resolves all three children in order and keeps every
 * one, so the binding exposes exactly what it checks.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.twodoor.draletra.R;

public final class PickStreakItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkbox;

  /**
   * Filled from the ID streak_body; streakDays comes from streak_days.
   */
  @NonNull
  public final TextView streakBody;

  @NonNull
  public final TextView streakDays;

  public PickStreakItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkbox, @NonNull TextView streakBody,
      @NonNull TextView streakDays) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.streakBody = streakBody;
    this.streakDays = streakDays;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PickStreakItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.checkbox;
      // A view with ID checkbox that is not a MaterialCheckBox fails this cast with
      // ClassCastException.
      MaterialCheckBox checkbox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.streak_body;
      TextView streakBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (streakBody == null) {
        break missingId;
      }

      id = R.id.streak_days;
      TextView streakDays = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (streakDays == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new PickStreakItemLayoutBinding((ConstraintLayout) rootView, checkbox, streakBody,
          streakDays);
    }
    // Example: with checkbox present and streak_body absent, the message ends with id/streak_body
    // and streak_days is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
