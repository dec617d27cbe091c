package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

/**
 * Binding with a LinearLayout root that keeps the custom report button and the title.
 */
public final class ListItemSuggestionsAssistantBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView customReportButton;

  @NonNull
  public final TextView reportTitleView;

  public ListItemSuggestionsAssistantBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customReportButton, @NonNull TextView reportTitleView) {
    this.rootView = rootView;
    this.customReportButton = customReportButton;
    this.reportTitleView = reportTitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * All five children must be present. Only customReportBtn and reportTitleView are kept; the
   * others are checked for presence only.
   */
  @NonNull
  public static ListItemSuggestionsAssistantBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.ViewIds.btnCheckit;
      TextView btnCheckit = (TextView) ViewBindings.a(id, rootView);
      if (btnCheckit == null) {
        break missingId;
      }

      // customReportBtn is exposed as the customReportButton field.
      id = R.ViewIds.customReportBtn;
      TextView customReportButton = (TextView) ViewBindings.a(id, rootView);
      if (customReportButton == null) {
        break missingId;
      }

      id = R.ViewIds.imageView;
      ImageView imageView = (ImageView) ViewBindings.a(id, rootView);
      if (imageView == null) {
        break missingId;
      }

      id = R.ViewIds.proContainer;
      ConstraintLayout proContainer = (ConstraintLayout) ViewBindings.a(id, rootView);
      if (proContainer == null) {
        break missingId;
      }

      id = R.ViewIds.reportTitleView;
      TextView reportTitleView = (TextView) ViewBindings.a(id, rootView);
      if (reportTitleView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of a different type throws ClassCastException.
      return new ListItemSuggestionsAssistantBinding((LinearLayout) rootView, customReportButton,
          reportTitleView);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
