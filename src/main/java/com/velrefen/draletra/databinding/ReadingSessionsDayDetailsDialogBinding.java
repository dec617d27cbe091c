/*
 * Holds a ConstraintLayout root and a RecyclerView. The one-argument inflate passes no parent and
 * no attach. The three-argument form hands its arguments to
 * ReadingSessionsDayDetailsBindingInflater.INSTANCE.invoke and returns its result, so no inflating
 * or lookups happen in this class.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ReadingSessionsDayDetailsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores both views as given; nothing checks that recyclerView lies inside rootView.
   */
  public ReadingSessionsDayDetailsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @androidx.annotation.NonNull
    public static ReadingSessionsDayDetailsDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingSessionsDayDetailsDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Any exception thrown by invoke propagates unchanged to the caller.
        return app.lanbetor.ReadingSessionsDayDetailsBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
