/*
 * Binds an already inflated banner view whose ConstraintLayout root holds two kept TextViews,
 * proButton and proText. There is no inflate method; bind checks four child IDs in a fixed order
 * and builds the binding only when all four are present.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

public final class LayoutProBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with ID proBtn2, not an ID named proButton.
   */
  @NonNull
  public final TextView proButton;

  @NonNull
  public final TextView proText;

  public LayoutProBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView proButton,
      @NonNull TextView proText) {
    this.rootView = rootView;
    this.proButton = proButton;
    this.proText = proText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * findChildViewById looks only below rootView, so a root that is not a ViewGroup finds nothing
   * and the first ID, bannerBox, is reported.
   */
  @NonNull
  public static LayoutProBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      // bannerBox and logoDraletra must be present, but they are not kept in the binding.
      id = R.id.bannerBox;
      ImageView bannerBox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerBox == null) {
        break missingId;
      }

      id = R.id.logoDraletra;
      ImageView logoDraletra = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoDraletra == null) {
        break missingId;
      }

      id = R.id.proBtn2;
      TextView proButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (proButton == null) {
        break missingId;
      }

      id = R.id.proText;
      TextView proText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (proText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a ConstraintLayout, even when
      // every child was found.
      return new LayoutProBannerBinding((ConstraintLayout) rootView, proButton, proText);
    }
    // getResourceName gives the full package:id/entry name; for example, it ends in id/proText
    // when only proText is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
