/*
 * Inflates the reading_sessions_calendar_divider_item layout and wraps its ConstraintLayout root,
 * with no child lookups. parent only supplies layout params and the root is not attached here, so
 * the caller adds it.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.twodoor.draletra.R;

public final class ReadingSessionsCalendarDividerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ReadingSessionsCalendarDividerItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingSessionsCalendarDividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is allowed; the root then gets no container layout params.
    View rootView = inflater.inflate(R.layout.reading_sessions_calendar_divider_item, parent, false);
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException if the layout's root is not a ConstraintLayout.
    return new ReadingSessionsCalendarDividerItemBinding((ConstraintLayout) rootView);
  }
}
