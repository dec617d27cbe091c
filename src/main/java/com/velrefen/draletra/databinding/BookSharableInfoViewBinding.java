/*
 * Holds typed references to the views of the book_sharable_info_view layout, so callers reach each
 * view through a field instead of repeated id lookups. inflate builds the view tree from that
 * layout and passes its root to bind. bind finds each required child by id in a fixed order, wraps
 * two included sub-layouts in their own binding objects, and hands everything to the private
 * constructor. If any required child is absent, bind stops at the first one and throws a
 * NullPointerException naming that id. Two cover fields are filled separately inside the
 * constructor and are never checked, and getRoot returns the ConstraintLayout the binding was
 * built from.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velrefen.draletra.R;
import com.velrefen.draletra.ui.customViews.InfoGImageView;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * Instances come only from inflate or bind, because the constructor is private; each field is
 * final and is set once at construction.
 */
public final class BookSharableInfoViewBinding implements ViewBinding {
  public final android.widget.ImageView bookCoverImg;

  /**
   * Filled the same way as bookCoverImg, with the same null outcome when the id is not found under
   * the root.
   */
  public final android.view.View bookCoverView2;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Kept private and exposed only through getRoot; the constructor also searches under it to fill
   * the two cover fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameBackground;

  @NonNull
  public final FrameLayout frameOverlay;

  @NonNull
  public final ImageView iconBadgeOne;

  @NonNull
  public final ImageView iconBadgeTwo;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final RoundedImageView imageBackdrop;

  @NonNull
  public final RoundedImageView imageCover;

  /**
   * The six gallery views and the four info views share the InfoGImageView type, and bind requires
   * every one of them to be present.
   */
  @NonNull
  public final InfoGImageView imageGalleryFive;

  @NonNull
  public final InfoGImageView imageGalleryFour;

  @NonNull
  public final InfoGImageView imageGalleryOne;

  @NonNull
  public final InfoGImageView imageGallerySix;

  @NonNull
  public final InfoGImageView imageGalleryThree;

  @NonNull
  public final InfoGImageView imageGalleryTwo;

  @NonNull
  public final InfoGImageView imageInfoFour;

  @NonNull
  public final InfoGImageView imageInfoOne;

  @NonNull
  public final InfoGImageView imageInfoThree;

  @NonNull
  public final InfoGImageView imageInfoTwo;

  @NonNull
  public final ConstraintLayout layoutActions;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutFooter;

  @NonNull
  public final ConstraintLayout layoutRibbonContainer;

  @NonNull
  public final ScrollView scrollVertical;

  @NonNull
  public final HorizontalScrollView scrollHorizontal;

  @NonNull
  public final TextView textCaption;

  @NonNull
  public final TextView textDetailOne;

  @NonNull
  public final TextView textDetailTwo;

  @NonNull
  public final TextView textExtra;

  @NonNull
  public final TextView textFooter;

  @NonNull
  public final TextView textFooterOne;

  @NonNull
  public final TextView textFooterTwo;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textLabelOne;

  @NonNull
  public final TextView textLabelTwo;

  @NonNull
  public final TextView textNote;

  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textSecondary;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textValueOne;

  @NonNull
  public final TextView textValueTwo;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ScaleRatingBar ratingBarPrimary;

  @NonNull
  public final ScaleRatingBar ratingBarSecondary;

  /**
   * Binding of an included sub-layout, built in bind from the view found under ribbon_info, rather
   * than a plain view reference.
   */
  @NonNull
  public final LayoutInfoRibbonBinding ribbonInfo;

  /**
   * Second included sub-layout, wrapped through LayoutInfoRibbon2Binding the same way ribbonInfo
   * is wrapped through LayoutInfoRibbonBinding.
   */
  @NonNull
  public final LayoutInfoRibbon2Binding ribbonSecondary;

  /**
   * Parameter order differs from field declaration order and must match the argument list at the
   * single call in bind; a swap between two parameters of the same type, such as two TextViews,
   * would still compile but wire the wrong view.
   */
  private BookSharableInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameBackground, @NonNull FrameLayout frameOverlay,
      @NonNull TextView textPrimary, @NonNull TextView textSecondary,
      @NonNull RoundedImageView imageCover, @NonNull RoundedImageView imageBackdrop,
      @NonNull TextView textHeader, @NonNull TextView textSubtitle, @NonNull ImageView iconFirst,
      @NonNull ImageView iconSecond, @NonNull TextView textLabelOne, @NonNull TextView textLabelTwo,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull ConstraintLayout layoutRibbonContainer, @NonNull LayoutInfoRibbonBinding ribbonInfo,
      @NonNull ConstraintLayout layoutContent, @NonNull TextView textDetailOne,
      @NonNull TextView textDetailTwo, @NonNull InfoGImageView imageInfoOne,
      @NonNull InfoGImageView imageInfoTwo, @NonNull TextView textValueOne,
      @NonNull TextView textValueTwo, @NonNull InfoGImageView imageInfoThree,
      @NonNull InfoGImageView imageInfoFour, @NonNull TextView textCaption,
      @NonNull TextView textFooter, @NonNull View dividerView,
      @NonNull ScaleRatingBar ratingBarPrimary, @NonNull ScaleRatingBar ratingBarSecondary,
      @NonNull ImageView iconStart, @NonNull ImageView iconEnd, @NonNull TextView textNote,
      @NonNull TextView textExtra, @NonNull InfoGImageView imageGalleryOne,
      @NonNull InfoGImageView imageGalleryTwo, @NonNull InfoGImageView imageGalleryThree,
      @NonNull InfoGImageView imageGalleryFour, @NonNull InfoGImageView imageGalleryFive,
      @NonNull InfoGImageView imageGallerySix,
      @NonNull LayoutInfoRibbon2Binding ribbonSecondary, @NonNull ScrollView scrollVertical,
      @NonNull HorizontalScrollView scrollHorizontal, @NonNull ImageView iconBadgeOne,
      @NonNull ImageView iconBadgeTwo, @NonNull ConstraintLayout layoutActions,
      @NonNull ConstraintLayout layoutFooter, @NonNull TextView textFooterOne,
      @NonNull TextView textFooterTwo) {
    // Must be assigned before the lookups at the end of the constructor, which read this.rootView.
    this.rootView = rootView;
    this.frameBackground = frameBackground;
    this.frameOverlay = frameOverlay;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.imageCover = imageCover;
    this.imageBackdrop = imageBackdrop;
    this.textHeader = textHeader;
    this.textSubtitle = textSubtitle;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.textLabelOne = textLabelOne;
    this.textLabelTwo = textLabelTwo;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.layoutRibbonContainer = layoutRibbonContainer;
    this.ribbonInfo = ribbonInfo;
    this.layoutContent = layoutContent;
    this.textDetailOne = textDetailOne;
    this.textDetailTwo = textDetailTwo;
    this.imageInfoOne = imageInfoOne;
    this.imageInfoTwo = imageInfoTwo;
    this.textValueOne = textValueOne;
    this.textValueTwo = textValueTwo;
    this.imageInfoThree = imageInfoThree;
    this.imageInfoFour = imageInfoFour;
    this.textCaption = textCaption;
    this.textFooter = textFooter;
    this.dividerView = dividerView;
    this.ratingBarPrimary = ratingBarPrimary;
    this.ratingBarSecondary = ratingBarSecondary;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.textNote = textNote;
    this.textExtra = textExtra;
    this.imageGalleryOne = imageGalleryOne;
    this.imageGalleryTwo = imageGalleryTwo;
    this.imageGalleryThree = imageGalleryThree;
    this.imageGalleryFour = imageGalleryFour;
    this.imageGalleryFive = imageGalleryFive;
    this.imageGallerySix = imageGallerySix;
    this.ribbonSecondary = ribbonSecondary;
    this.scrollVertical = scrollVertical;
    this.scrollHorizontal = scrollHorizontal;
    this.iconBadgeOne = iconBadgeOne;
    this.iconBadgeTwo = iconBadgeTwo;
    this.layoutActions = layoutActions;
    this.layoutFooter = layoutFooter;
    this.textFooterOne = textFooterOne;
    this.textFooterTwo = textFooterTwo;
    // findViewById searches the root and its descendants and returns null when nothing matches;
    // that null is stored as is, since no check follows.
    this.bookCoverImg = this.rootView.findViewById(com.twodoor.draletra.R.id.bookCoverImg);
    this.bookCoverView2 = this.rootView.findViewById(com.twodoor.draletra.R.id.bookCoverView2);
  }

  /**
   * Returns the same root that bind cast to ConstraintLayout, so callers can attach or display the
   * whole tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must not be null, because the view is added to it
   * directly; when false, parent may be null and only affects how the layout is inflated.
   */
  @NonNull
  public static BookSharableInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root; with true it
    // would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.book_sharable_info_view, parent, false);
    // Attaching by hand after inflation keeps the attach decision with the caller while bind still
    // receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view makes bind throw here, after the root may already have been added to
    // the parent.
    return bind(root);
  }

  /**
   * Accepts any root view, but the final cast requires a ConstraintLayout, and every required id
   * must resolve under it or the method throws.
   */
  @NonNull
  public static BookSharableInfoViewBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so after a break it names exactly the view
    // that was missing.
    int id;
    // Labeled block used as an early exit: each failed lookup breaks out to the error path below,
    // and only a run with every view present reaches the return inside.
    missingId: {
      id = R.id.frame_background;
      // findChildViewById searches the views under rootView; a null result means no view with this
      // id exists there.
      FrameLayout frameBackground = ViewBindings.findChildViewById(rootView, id);
      if (frameBackground == null) {
        break missingId;
      }

      id = R.id.frame_overlay;
      FrameLayout frameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (frameOverlay == null) {
        break missingId;
      }

      id = R.id.text_primary;
      TextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = R.id.text_secondary;
      TextView textSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      id = R.id.image_cover;
      RoundedImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.image_backdrop;
      RoundedImageView imageBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (imageBackdrop == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.icon_first;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.icon_second;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.text_label_one;
      TextView textLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (textLabelOne == null) {
        break missingId;
      }

      id = R.id.text_label_two;
      TextView textLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (textLabelTwo == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.layout_ribbon_container;
      ConstraintLayout layoutRibbonContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRibbonContainer == null) {
        break missingId;
      }

      id = R.id.ribbon_info;
      // Found as a plain View because it is the root of an included sub-layout; its typed fields
      // come from the nested binding made next.
      View ribbonInfo = ViewBindings.findChildViewById(rootView, id);
      if (ribbonInfo == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view; any
      // lookups it makes are limited to that sub-layout.
      LayoutInfoRibbonBinding binding_ribbonInfo = LayoutInfoRibbonBinding.bind(ribbonInfo);

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.text_detail_one;
      TextView textDetailOne = ViewBindings.findChildViewById(rootView, id);
      if (textDetailOne == null) {
        break missingId;
      }

      id = R.id.text_detail_two;
      TextView textDetailTwo = ViewBindings.findChildViewById(rootView, id);
      if (textDetailTwo == null) {
        break missingId;
      }

      id = R.id.image_info_one;
      InfoGImageView imageInfoOne = ViewBindings.findChildViewById(rootView, id);
      if (imageInfoOne == null) {
        break missingId;
      }

      id = R.id.image_info_two;
      InfoGImageView imageInfoTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfoTwo == null) {
        break missingId;
      }

      id = R.id.text_value_one;
      TextView textValueOne = ViewBindings.findChildViewById(rootView, id);
      if (textValueOne == null) {
        break missingId;
      }

      id = R.id.text_value_two;
      TextView textValueTwo = ViewBindings.findChildViewById(rootView, id);
      if (textValueTwo == null) {
        break missingId;
      }

      id = R.id.image_info_three;
      InfoGImageView imageInfoThree = ViewBindings.findChildViewById(rootView, id);
      if (imageInfoThree == null) {
        break missingId;
      }

      id = R.id.image_info_four;
      InfoGImageView imageInfoFour = ViewBindings.findChildViewById(rootView, id);
      if (imageInfoFour == null) {
        break missingId;
      }

      id = R.id.text_caption;
      TextView textCaption = ViewBindings.findChildViewById(rootView, id);
      if (textCaption == null) {
        break missingId;
      }

      id = R.id.text_footer;
      TextView textFooter = ViewBindings.findChildViewById(rootView, id);
      if (textFooter == null) {
        break missingId;
      }

      // Typed as plain View, so any view class carrying this id satisfies the check.
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // ScaleRatingBar comes from an external rating-bar library; it is looked up like the other
      // children.
      id = R.id.rating_bar_primary;
      ScaleRatingBar ratingBarPrimary = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarPrimary == null) {
        break missingId;
      }

      id = R.id.rating_bar_secondary;
      ScaleRatingBar ratingBarSecondary = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarSecondary == null) {
        break missingId;
      }

      id = R.id.icon_start;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.icon_end;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.text_note;
      TextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.text_extra;
      TextView textExtra = ViewBindings.findChildViewById(rootView, id);
      if (textExtra == null) {
        break missingId;
      }

      id = R.id.image_gallery_one;
      InfoGImageView imageGalleryOne = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryOne == null) {
        break missingId;
      }

      id = R.id.image_gallery_two;
      InfoGImageView imageGalleryTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryTwo == null) {
        break missingId;
      }

      id = R.id.image_gallery_three;
      InfoGImageView imageGalleryThree = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryThree == null) {
        break missingId;
      }

      id = R.id.image_gallery_four;
      InfoGImageView imageGalleryFour = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryFour == null) {
        break missingId;
      }

      id = R.id.image_gallery_five;
      InfoGImageView imageGalleryFive = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryFive == null) {
        break missingId;
      }

      id = R.id.image_gallery_six;
      InfoGImageView imageGallerySix = ViewBindings.findChildViewById(rootView, id);
      if (imageGallerySix == null) {
        break missingId;
      }

      // Included sub-layout again, handled like ribbon_info: checked for null, then wrapped in its
      // own binding.
      id = R.id.ribbon_secondary;
      View ribbonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (ribbonSecondary == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if a later view is missing this nested binding is
      // discarded along with the rest.
      LayoutInfoRibbon2Binding binding_ribbonSecondary = LayoutInfoRibbon2Binding.bind(ribbonSecondary);

      id = R.id.scroll_vertical;
      ScrollView scrollVertical = ViewBindings.findChildViewById(rootView, id);
      if (scrollVertical == null) {
        break missingId;
      }

      id = R.id.scroll_horizontal;
      HorizontalScrollView scrollHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (scrollHorizontal == null) {
        break missingId;
      }

      id = R.id.icon_badge_one;
      ImageView iconBadgeOne = ViewBindings.findChildViewById(rootView, id);
      if (iconBadgeOne == null) {
        break missingId;
      }

      id = R.id.icon_badge_two;
      ImageView iconBadgeTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconBadgeTwo == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      ConstraintLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      ConstraintLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.text_footer_one;
      TextView textFooterOne = ViewBindings.findChildViewById(rootView, id);
      if (textFooterOne == null) {
        break missingId;
      }

      id = R.id.text_footer_two;
      TextView textFooterTwo = ViewBindings.findChildViewById(rootView, id);
      if (textFooterTwo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root that is not a
      // ConstraintLayout, even when every child id was found.
      return new BookSharableInfoViewBinding((ConstraintLayout) rootView, frameBackground,
          frameOverlay, textPrimary, textSecondary, imageCover, imageBackdrop, textHeader,
          textSubtitle, iconFirst, iconSecond, textLabelOne, textLabelTwo, guidelineStart,
          guidelineEnd, layoutRibbonContainer, binding_ribbonInfo, layoutContent, textDetailOne,
          textDetailTwo, imageInfoOne, imageInfoTwo, textValueOne, textValueTwo, imageInfoThree,
          imageInfoFour, textCaption, textFooter, dividerView, ratingBarPrimary, ratingBarSecondary,
          iconStart, iconEnd, textNote, textExtra, imageGalleryOne, imageGalleryTwo,
          imageGalleryThree, imageGalleryFour, imageGalleryFive, imageGallerySix,
          binding_ribbonSecondary, scrollVertical, scrollHorizontal, iconBadgeOne, iconBadgeTwo,
          layoutActions, layoutFooter, textFooterOne, textFooterTwo);
    }
    // Reached only through a break. Example: if text_caption is the first id not found, id still
    // equals R.id.text_caption, and getResourceName returns a name in package:type/entry form
    // ending in id/text_caption.
    String missingId = rootView.getResources().getResourceName(id);
    // The resulting message reads "Missing required view with ID: " followed by that full resource
    // name, so the failing id can be read straight from the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
