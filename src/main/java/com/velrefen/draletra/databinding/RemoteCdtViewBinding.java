/*
 * A ViewBinding with no fields or factory methods; getRoot returns null.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class RemoteCdtViewBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
