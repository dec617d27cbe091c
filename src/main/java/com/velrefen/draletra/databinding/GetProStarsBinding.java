/*
 * Wraps the get-pro stars layout. bind checks four twinkle ImageViews by id, in the order four,
 * one, three, two, and passes them to the constructor; it throws a NullPointerException naming the
 * first id it does not find. The constructor also looks up star1 to star4 under the root with no
 * check. There is no inflate here, so the caller inflates the layout and passes its root to bind.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

public final class GetProStarsBinding implements ViewBinding {
  /**
   * The four star fields come from findViewById in the constructor and hold null when no view has
   * the matching id.
   */
  public final android.view.View star1;

  public final android.view.View star2;

  public final android.view.View star3;

  public final android.view.View star4;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView twinkleFour;

  @NonNull
  public final ImageView twinkleOne;

  @NonNull
  public final ImageView twinkleThree;

  @NonNull
  public final ImageView twinkleTwo;

  public GetProStarsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView twinkleFour,
      @NonNull ImageView twinkleOne, @NonNull ImageView twinkleThree,
      @NonNull ImageView twinkleTwo) {
    this.rootView = rootView;
    this.twinkleFour = twinkleFour;
    this.twinkleOne = twinkleOne;
    this.twinkleThree = twinkleThree;
    this.twinkleTwo = twinkleTwo;
    this.star1 = this.rootView.findViewById(com.twodoor.draletra.R.id.star1);
    this.star2 = this.rootView.findViewById(com.twodoor.draletra.R.id.star2);
    this.star3 = this.rootView.findViewById(com.twodoor.draletra.R.id.star3);
    this.star4 = this.rootView.findViewById(com.twodoor.draletra.R.id.star4);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GetProStarsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is set before each lookup, so a break leaves the missing view's id for the message below.
    missingId: {
      id = R.id.twinkleFour;
      ImageView twinkleFour = ViewBindings.findChildViewById(rootView, id);
      if (twinkleFour == null) {
        break missingId;
      }

      id = R.id.twinkleOne;
      ImageView twinkleOne = ViewBindings.findChildViewById(rootView, id);
      if (twinkleOne == null) {
        break missingId;
      }

      id = R.id.twinkleThree;
      ImageView twinkleThree = ViewBindings.findChildViewById(rootView, id);
      if (twinkleThree == null) {
        break missingId;
      }

      id = R.id.twinkleTwo;
      ImageView twinkleTwo = ViewBindings.findChildViewById(rootView, id);
      if (twinkleTwo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new GetProStarsBinding((ConstraintLayout) rootView, twinkleFour, twinkleOne,
          twinkleThree, twinkleTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
