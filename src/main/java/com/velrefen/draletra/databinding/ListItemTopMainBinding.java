/*
 * Declares no views; its getRoot implementation returns null on every call.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ListItemTopMainBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
