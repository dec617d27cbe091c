/*
 * Implements ViewBinding with no view fields and no bind or inflate factories.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class TabContainerLayoutBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
