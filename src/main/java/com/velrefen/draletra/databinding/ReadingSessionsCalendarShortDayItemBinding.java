/*
 * Inflates the reading_sessions_calendar_short_day_item layout unattached and requires one child
 * under its ConstraintLayout root: the short_day_tv TextView. If that view is absent, the lookup
 * ends with a NullPointerException naming short_day_tv. Otherwise the root and the TextView are
 * stored, and the caller attaches the root.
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

public final class ReadingSessionsCalendarShortDayItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView shortDayTv;

  public ReadingSessionsCalendarShortDayItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView shortDayTv) {
    this.rootView = rootView;
    this.shortDayTv = shortDayTv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingSessionsCalendarShortDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent may be null; when given, it only supplies layout params for the root.
    View rootView = inflater.inflate(R.layout.reading_sessions_calendar_short_day_item, parent, false);
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.short_day_tv;
      TextView shortDayTv = ViewBindings.findChildViewById(rootView, R.id.short_day_tv);
      if (shortDayTv == null) {
        break missingId;
      }

      // ClassCastException if the root is not a ConstraintLayout; the TextView lookup has already
      // succeeded by then.
      return new ReadingSessionsCalendarShortDayItemBinding((ConstraintLayout) rootView,
          shortDayTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
