/*
 * Binds an inflated view with a LinearLayout root and keeps two TextViews, customReportButton and
 * reportTitleView. bind is the only factory: it checks five child IDs in order, keeps two, and
 * throws on the first absent one.
 */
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

public final class ListItemSuggestionsAssistantBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view with ID customReportBtn.
   */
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

  @NonNull
  public static ListItemSuggestionsAssistantBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      // btnCheckit, imageView and proContainer are checked only so that their absence fails
      // binding; none of them is stored.
      id = R.id.btnCheckit;
      TextView btnCheckit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCheckit == null) {
        break missingId;
      }

      id = R.id.customReportBtn;
      TextView customReportButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customReportButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.proContainer;
      // A proContainer view that is not a ConstraintLayout throws ClassCastException at this cast,
      // before the null check.
      ConstraintLayout proContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (proContainer == null) {
        break missingId;
      }

      id = R.id.reportTitleView;
      TextView reportTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reportTitleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout here; any other type throws ClassCastException even after
      // all five lookups succeed.
      return new ListItemSuggestionsAssistantBinding((LinearLayout) rootView, customReportButton,
          reportTitleView);
    }
    // Example: if btnCheckit is present and customReportBtn is absent, id holds customReportBtn
    // and the message ends with id/customReportBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
