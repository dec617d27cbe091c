package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemOnboardingV2SummaryHelpBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
