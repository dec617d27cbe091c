/*
 * Holds a LinearLayout root and its recommendationText TextView as given to the public
 * constructor. There is no inflate or bind, so the caller must find both views itself.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OnboardingDraletraRecommendationViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView recommendationText;

  public OnboardingDraletraRecommendationViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recommendationText) {
    this.rootView = rootView;
    this.recommendationText = recommendationText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
