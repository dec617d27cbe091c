/*
 * Binds a twinkles layout: a ConstraintLayout root with six ImageViews named twinkleOne to
 * twinkleSix, plus six more View fields twinkle1 to twinkle6. bind requires the star image and the
 * six twinkle images to be present and fails on the first absent one. The constructor then fills
 * twinkle1 to twinkle6 itself by searching the root. The two field groups are filled by different
 * means and follow different null rules.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

public final class TwinklesLayoutBinding implements ViewBinding {
  public final android.view.View twinkle1;

  public final android.view.View twinkle2;

  public final android.view.View twinkle3;

  public final android.view.View twinkle4;

  public final android.view.View twinkle5;

  public final android.view.View twinkle6;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView twinkleFive;

  @NonNull
  public final ImageView twinkleFour;

  @NonNull
  public final ImageView twinkleOne;

  @NonNull
  public final ImageView twinkleSix;

  @NonNull
  public final ImageView twinkleThree;

  @NonNull
  public final ImageView twinkleTwo;

  /**
   * Parameters arrive in alphabetical order (Five, Four, One, Six, Three, Two), matching the order
   * bind looks them up, not numeric order.
   */
  public TwinklesLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView twinkleFive,
      @NonNull ImageView twinkleFour, @NonNull ImageView twinkleOne, @NonNull ImageView twinkleSix,
      @NonNull ImageView twinkleThree, @NonNull ImageView twinkleTwo) {
    this.rootView = rootView;
    this.twinkleFive = twinkleFive;
    this.twinkleFour = twinkleFour;
    this.twinkleOne = twinkleOne;
    this.twinkleSix = twinkleSix;
    this.twinkleThree = twinkleThree;
    this.twinkleTwo = twinkleTwo;
    // These lookups need rootView set first, which is why they follow the assignment above.
    // findViewById also matches the root itself and does not throw, so an absent id just leaves
    // null.
    this.twinkle1 = this.rootView.findViewById(com.twodoor.draletra.R.id.twinkle1);
    this.twinkle2 = this.rootView.findViewById(com.twodoor.draletra.R.id.twinkle2);
    this.twinkle3 = this.rootView.findViewById(com.twodoor.draletra.R.id.twinkle3);
    this.twinkle4 = this.rootView.findViewById(com.twodoor.draletra.R.id.twinkle4);
    this.twinkle5 = this.rootView.findViewById(com.twodoor.draletra.R.id.twinkle5);
    this.twinkle6 = this.rootView.findViewById(com.twodoor.draletra.R.id.twinkle6);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwinklesLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // star is required but not stored: an absent star makes bind throw before any twinkle id is
      // checked.
      id = R.id.star;
      ImageView star = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.twinkleFive;
      ImageView twinkleFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (twinkleFive == null) {
        break missingId;
      }

      id = R.id.twinkleFour;
      ImageView twinkleFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (twinkleFour == null) {
        break missingId;
      }

      id = R.id.twinkleOne;
      ImageView twinkleOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (twinkleOne == null) {
        break missingId;
      }

      id = R.id.twinkleSix;
      ImageView twinkleSix = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (twinkleSix == null) {
        break missingId;
      }

      id = R.id.twinkleThree;
      ImageView twinkleThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (twinkleThree == null) {
        break missingId;
      }

      id = R.id.twinkleTwo;
      ImageView twinkleTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (twinkleTwo == null) {
        break missingId;
      }

      return new TwinklesLayoutBinding((ConstraintLayout) rootView, twinkleFive, twinkleFour,
          twinkleOne, twinkleSix, twinkleThree, twinkleTwo);
    }
    // For example, with twinkleSix absent, id holds R.id.twinkleSix here and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
