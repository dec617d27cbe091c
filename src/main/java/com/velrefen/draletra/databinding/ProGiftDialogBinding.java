/*
 * Binds the pro_gift_dialog layout: a ConstraintLayout root plus seventeen kept child views. These
 * include price and label TextViews, close, privacy and terms controls, the gift image, an
 * iapRegion FrameLayout, a HeaderInsetsPaddingTextView title and five twinkle images. inflate is
 * the only factory and does the binding itself: it inflates, optionally attaches to parent, then
 * checks thirty-three child IDs in a fixed order. Sixteen of those IDs are required but not kept,
 * so removing any of them from the layout still fails binding.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView;

public final class ProGiftDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The first ID checked, so a root with no children at all reports billedView.
   */
  @NonNull
  public final TextView billedView;

  /**
   * Filled from the ID closeBtn.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * Filled from the ID discount_label.
   */
  @NonNull
  public final TextView discountLabel;

  /**
   * Filled from getProBtn.
   */
  @NonNull
  public final TextView getProButton;

  /**
   * Filled from gift_img and typed as AppCompatImageView, so the found view must be one.
   */
  @NonNull
  public final AppCompatImageView giftImage;

  /**
   * A FrameLayout found by the ID iapRegion; this class only exposes it and adds nothing to it.
   */
  @NonNull
  public final FrameLayout iapRegion;

  /**
   * normalPrice and specialPrice are separate TextViews, each looked up by its own same-named ID.
   */
  @NonNull
  public final TextView normalPrice;

  @NonNull
  public final TextView offerBody;

  /**
   * Filled from privacyBtn.
   */
  @NonNull
  public final TextView privacyButton;

  @NonNull
  public final TextView specialPrice;

  /**
   * Filled from termsBtn.
   */
  @NonNull
  public final TextView termsButton;

  /**
   * Filled from the ID title, not titleView.
   */
  @NonNull
  public final HeaderInsetsPaddingTextView titleView;

  @NonNull
  public final ImageView twinkleFive;

  @NonNull
  public final ImageView twinkleFour;

  @NonNull
  public final ImageView twinkleOne;

  @NonNull
  public final ImageView twinkleThree;

  @NonNull
  public final ImageView twinkleTwo;

  /**
   * Stores the arguments as given; no null checks run here, so direct callers must supply every
   * view.
   */
  public ProGiftDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView billedView,
      @NonNull ImageView closeButton, @NonNull TextView discountLabel,
      @NonNull TextView getProButton, @NonNull AppCompatImageView giftImage,
      @NonNull FrameLayout iapRegion, @NonNull TextView normalPrice, @NonNull TextView offerBody,
      @NonNull TextView privacyButton, @NonNull TextView specialPrice, @NonNull TextView termsButton,
      @NonNull HeaderInsetsPaddingTextView titleView, @NonNull ImageView twinkleFive,
      @NonNull ImageView twinkleFour, @NonNull ImageView twinkleOne,
      @NonNull ImageView twinkleThree, @NonNull ImageView twinkleTwo) {
    this.rootView = rootView;
    this.billedView = billedView;
    this.closeButton = closeButton;
    this.discountLabel = discountLabel;
    this.getProButton = getProButton;
    this.giftImage = giftImage;
    this.iapRegion = iapRegion;
    this.normalPrice = normalPrice;
    this.offerBody = offerBody;
    this.privacyButton = privacyButton;
    this.specialPrice = specialPrice;
    this.termsButton = termsButton;
    this.titleView = titleView;
    this.twinkleFive = twinkleFive;
    this.twinkleFour = twinkleFour;
    this.twinkleOne = twinkleOne;
    this.twinkleThree = twinkleThree;
    this.twinkleTwo = twinkleTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The class has no bind method, so an already inflated view cannot be bound except through the
   * public constructor.
   */
  @NonNull
  public static ProGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the dialog's own root, which the lookups search;
    // parent, when non-null, supplies its layout params.
    View root = inflater.inflate(R.layout.pro_gift_dialog, parent, false);
    // Attaching happens before the checks, so a missing child throws with root already added to
    // parent; attachToParent true also needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view breaks out with its ID for the error message.
    int id;
    // Each lookup sets id first, so when a check breaks out, id names the absent view;
    // findChildViewById searches below root and never matches root itself.
    missingId: {
      id = R.id.billedView;
      TextView billedView = (TextView) ViewBindings.findChildViewById(root, id);
      if (billedView == null) {
        break missingId;
      }

      // billedWhenView, draletraDude, centralImage and displacementView are required but not stored.
      id = R.id.billedWhenView;
      TextView billedWhenView = (TextView) ViewBindings.findChildViewById(root, id);
      if (billedWhenView == null) {
        break missingId;
      }

      id = R.id.draletraDude;
      ImageView draletraDude = (ImageView) ViewBindings.findChildViewById(root, id);
      if (draletraDude == null) {
        break missingId;
      }

      id = R.id.centralImage;
      ImageView centralImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (centralImage == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(root, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.discount_label;
      TextView discountLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.displacementView;
      ImageView displacementView = (ImageView) ViewBindings.findChildViewById(root, id);
      if (displacementView == null) {
        break missingId;
      }

      id = R.id.getProBtn;
      TextView getProButton = (TextView) ViewBindings.findChildViewById(root, id);
      if (getProButton == null) {
        break missingId;
      }

      id = R.id.gift_img;
      // A gift_img view of another ImageView type fails this cast with ClassCastException.
      AppCompatImageView giftImage = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (giftImage == null) {
        break missingId;
      }

      // goalBody, goalImg and goalTitle are required like the views above, but they are not passed
      // to the constructor.
      id = R.id.goalBody;
      TextView goalBody = (TextView) ViewBindings.findChildViewById(root, id);
      if (goalBody == null) {
        break missingId;
      }

      id = R.id.goalImg;
      ImageView goalImg = (ImageView) ViewBindings.findChildViewById(root, id);
      if (goalImg == null) {
        break missingId;
      }

      id = R.id.goalTitle;
      TextView goalTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (goalTitle == null) {
        break missingId;
      }

      // The ConstraintLayout Guideline must also exist under root, even though the binding keeps
      // no reference to it.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(root, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iapRegion;
      FrameLayout iapRegion = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (iapRegion == null) {
        break missingId;
      }

      id = R.id.normalPrice;
      TextView normalPrice = (TextView) ViewBindings.findChildViewById(root, id);
      if (normalPrice == null) {
        break missingId;
      }

      id = R.id.offerBody;
      TextView offerBody = (TextView) ViewBindings.findChildViewById(root, id);
      if (offerBody == null) {
        break missingId;
      }

      id = R.id.privacyBtn;
      TextView privacyButton = (TextView) ViewBindings.findChildViewById(root, id);
      if (privacyButton == null) {
        break missingId;
      }

      // recurring is another required view that the binding drops after the check.
      id = R.id.recurring;
      TextView recurring = (TextView) ViewBindings.findChildViewById(root, id);
      if (recurring == null) {
        break missingId;
      }

      id = R.id.specialPrice;
      TextView specialPrice = (TextView) ViewBindings.findChildViewById(root, id);
      if (specialPrice == null) {
        break missingId;
      }

      // statsBody, statsImg and statsTitle follow the same pattern: they are checked, then
      // discarded.
      id = R.id.statsBody;
      TextView statsBody = (TextView) ViewBindings.findChildViewById(root, id);
      if (statsBody == null) {
        break missingId;
      }

      id = R.id.statsImg;
      ImageView statsImg = (ImageView) ViewBindings.findChildViewById(root, id);
      if (statsImg == null) {
        break missingId;
      }

      id = R.id.statsTitle;
      TextView statsTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (statsTitle == null) {
        break missingId;
      }

      id = R.id.termsBtn;
      TextView termsButton = (TextView) ViewBindings.findChildViewById(root, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.title;
      // The view with ID title must be a HeaderInsetsPaddingTextView, or this cast throws
      // ClassCastException.
      HeaderInsetsPaddingTextView titleView = (HeaderInsetsPaddingTextView) ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      // The five twinkle IDs are checked in the order Five, Four, One, Three, Two; all five are
      // kept.
      id = R.id.twinkleFive;
      ImageView twinkleFive = (ImageView) ViewBindings.findChildViewById(root, id);
      if (twinkleFive == null) {
        break missingId;
      }

      id = R.id.twinkleFour;
      ImageView twinkleFour = (ImageView) ViewBindings.findChildViewById(root, id);
      if (twinkleFour == null) {
        break missingId;
      }

      id = R.id.twinkleOne;
      ImageView twinkleOne = (ImageView) ViewBindings.findChildViewById(root, id);
      if (twinkleOne == null) {
        break missingId;
      }

      id = R.id.twinkleThree;
      ImageView twinkleThree = (ImageView) ViewBindings.findChildViewById(root, id);
      if (twinkleThree == null) {
        break missingId;
      }

      id = R.id.twinkleTwo;
      ImageView twinkleTwo = (ImageView) ViewBindings.findChildViewById(root, id);
      if (twinkleTwo == null) {
        break missingId;
      }

      // unlimitedBody, unlimitedImg, unlimitedTitle and yearlyView close the list of required
      // views that are not stored.
      id = R.id.unlimitedBody;
      TextView unlimitedBody = (TextView) ViewBindings.findChildViewById(root, id);
      if (unlimitedBody == null) {
        break missingId;
      }

      id = R.id.unlimitedImg;
      ImageView unlimitedImg = (ImageView) ViewBindings.findChildViewById(root, id);
      if (unlimitedImg == null) {
        break missingId;
      }

      id = R.id.unlimitedTitle;
      TextView unlimitedTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (unlimitedTitle == null) {
        break missingId;
      }

      id = R.id.yearlyView;
      TextView yearlyView = (TextView) ViewBindings.findChildViewById(root, id);
      if (yearlyView == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups succeed; the root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ProGiftDialogBinding((ConstraintLayout) root, billedView, closeButton, discountLabel,
          getProButton, giftImage, iapRegion, normalPrice, offerBody, privacyButton, specialPrice,
          termsButton, titleView, twinkleFive, twinkleFour, twinkleOne, twinkleThree, twinkleTwo);
    }
    // Example: with billedView present and billedWhenView absent, the message ends with
    // id/billedWhenView and none of the later IDs are checked.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
