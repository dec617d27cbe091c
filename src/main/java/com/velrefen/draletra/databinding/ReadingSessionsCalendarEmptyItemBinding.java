/*
 * Inflates the reading_sessions_calendar_empty_item layout unattached and requires two children
 * under its ConstraintLayout root: the day_number_tv TextView and the empty_view View. A missing
 * child stops the lookups and becomes a NullPointerException naming its resource. Otherwise both
 * are stored, and the caller attaches the returned root.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

public final class ReadingSessionsCalendarEmptyItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dayNumberTv;

  /**
   * Typed only as View, so nothing beyond View methods is reachable without a cast.
   */
  @NonNull
  public final View emptyView;

  public ReadingSessionsCalendarEmptyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayNumberTv,
      @NonNull View emptyView) {
    this.rootView = rootView;
    this.dayNumberTv = dayNumberTv;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingSessionsCalendarEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.reading_sessions_calendar_empty_item, parent, false);
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    missingId: {
      // day_number_tv is checked first, so when both are absent the message names day_number_tv.
      id = R.id.day_number_tv;
      TextView dayNumberTv = ViewBindings.findChildViewById(rootView, R.id.day_number_tv);
      if (dayNumberTv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      // The cast follows both lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once the children are found.
      return new ReadingSessionsCalendarEmptyItemBinding((ConstraintLayout) rootView, dayNumberTv,
          emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
