/*
 * Wraps an onboarding question block rooted at a LinearLayout. bind checks for an
 * AppCompatImageView with id question_avatar_img, then a TextView with id question_tv, and keeps
 * only the text view. If either one is missing, bind ends with a NullPointerException naming it.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

public final class IncludeOnboardingV2QuestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView questionText;

  public IncludeOnboardingV2QuestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView questionText) {
    this.rootView = rootView;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOnboardingV2QuestionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The avatar is checked first, so when both views are absent the message names
    // question_avatar_img.
    missingId: {
      id = R.id.question_avatar_img;
      AppCompatImageView questionAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (questionAvatarImg == null) {
        break missingId;
      }

      id = R.id.question_tv;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new IncludeOnboardingV2QuestionBinding((LinearLayout) rootView, questionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
