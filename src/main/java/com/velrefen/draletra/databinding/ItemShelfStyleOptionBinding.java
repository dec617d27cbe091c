package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemShelfStyleOptionBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
