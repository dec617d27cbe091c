/*
 * Wraps an onboarding stepper rooted at a LinearLayout, with a label, minus and plus TextViews and
 * an EditText value. bind finds the four by id in the order label, minus, plus, value, and passes
 * them to the constructor. The first one missing ends with a NullPointerException naming its id.
 * There is no inflate, so the caller passes an inflated root.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

public final class IncludeOnboardingV2StepperBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView minusButton;

  @NonNull
  public final TextView plusButton;

  @NonNull
  public final EditText valueInput;

  public IncludeOnboardingV2StepperBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelText, @NonNull TextView minusButton, @NonNull TextView plusButton,
      @NonNull EditText valueInput) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.valueInput = valueInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOnboardingV2StepperBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is set before each find, so a break leaves the missing view's id for the message.
    // Example: with stepper_plus_btn absent, label and minus are found, then the break fires and
    // the message names stepper_plus_btn.
    missingId: {
      id = R.id.stepper_label_tv;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.stepper_minus_btn;
      TextView minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.stepper_plus_btn;
      TextView plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.stepper_value_tv;
      EditText valueInput = ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new IncludeOnboardingV2StepperBinding((LinearLayout) rootView, labelText, minusButton,
          plusButton, valueInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
