/*
 * Binds the views of the video_paywall_fragment layout to typed final fields, so callers reach
 * each view through a field instead of searching the hierarchy. inflate creates the layout and
 * hands its root to bind; a caller holding an inflated root can call bind directly. bind looks up
 * each required child below the root in a fixed order and stops at the first absent one, throwing
 * with that view's resource name. Only when all lookups succeed does it cast the root and call the
 * private constructor, so each field of a returned instance refers to a found view.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView;
import com.velrefen.draletra.ui.customViews.ProPlanItemView;
import com.velrefen.draletra.R;

/**
 * Instances carry no state beyond these final view references, so a binding never changes after
 * bind returns it.
 */
public final class VideoPaywallFragmentBinding implements ViewBinding {
  /**
   * The layout root: the view bind received, cast to ConstraintLayout, and the value getRoot
   * returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView featureText;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView closeButton;

  /**
   * Found under R.id.image_view, not under an ID matching the field name.
   */
  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final WormDotsIndicator dotsIndicator;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView orLimitedTimeText;

  /**
   * Found under R.id.header_text_view, a different ID from header_text, which fills headerText.
   */
  @NonNull
  public final HeaderInsetsPaddingTextView titleHeader;

  /**
   * lifetimePlan, monthlyPlan and yearlyPlan are all ProPlanItemView instances, found under
   * lifetime_plan, monthly_plan and yearly_plan respectively.
   */
  @NonNull
  public final ProPlanItemView lifetimePlan;

  @NonNull
  public final ProPlanItemView monthlyPlan;

  @NonNull
  public final ProPlanItemView yearlyPlan;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ConstraintLayout plansLayout;

  @NonNull
  public final TextView secondFeatureText;

  @NonNull
  public final TextView thirdFeatureText;

  @NonNull
  public final AppCompatImageView proBadgeImage;

  @NonNull
  public final TextView restoreText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView trialText;

  @NonNull
  public final TextView trialInfoText;

  @NonNull
  public final ImageView firstFeatureIcon;

  @NonNull
  public final ImageView secondFeatureIcon;

  @NonNull
  public final ImageView thirdFeatureIcon;

  @NonNull
  public final ImageView fourthFeatureIcon;

  @NonNull
  public final ImageView fifthFeatureIcon;

  /**
   * A nested binding rather than a view: its root is the child found under
   * R.id.pro_users_feedback_view, so the feedback section's own views are reached through this
   * object.
   */
  @NonNull
  public final ProUsersFeedbackLayoutBinding proUsersFeedback;

  /**
   * Guideline is a ConstraintLayout helper view; it is required like any other child, so a layout
   * without guideline_3 fails bind.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Only the VideoView is bound; nothing here sets a video source or starts playback.
   */
  @NonNull
  public final VideoView previewVideo;

  /**
   * The ViewPager and dotsIndicator are bound separately, and this class does not connect them to
   * each other.
   */
  @NonNull
  public final ViewPager sliderPager;

  /**
   * Private and called only from bind after every lookup returned a view, so it needs no null
   * checks; it only stores the references it is given.
   */
  private VideoPaywallFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerText, @NonNull TextView featureText,
      @NonNull ImageView backgroundImage, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView closeButton, @NonNull ImageView playIcon, @NonNull TextView footerText,
      @NonNull WormDotsIndicator dotsIndicator, @NonNull TextView messageText,
      @NonNull TextView orLimitedTimeText, @NonNull HeaderInsetsPaddingTextView titleHeader,
      @NonNull ProPlanItemView lifetimePlan, @NonNull ProPlanItemView monthlyPlan,
      @NonNull ProPlanItemView yearlyPlan, @NonNull TextView priceText,
      @NonNull ConstraintLayout plansLayout, @NonNull TextView secondFeatureText,
      @NonNull TextView thirdFeatureText, @NonNull AppCompatImageView proBadgeImage,
      @NonNull TextView restoreText, @NonNull TextView subtitleText, @NonNull TextView termsText,
      @NonNull NestedScrollView scrollView, @NonNull TextView trialText,
      @NonNull TextView trialInfoText, @NonNull ImageView firstFeatureIcon,
      @NonNull ImageView secondFeatureIcon, @NonNull ImageView thirdFeatureIcon,
      @NonNull ImageView fourthFeatureIcon, @NonNull ImageView fifthFeatureIcon,
      @NonNull ProUsersFeedbackLayoutBinding proUsersFeedback, @NonNull Guideline guideline,
      @NonNull VideoView previewVideo, @NonNull ViewPager sliderPager) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.featureText = featureText;
    this.backgroundImage = backgroundImage;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.playIcon = playIcon;
    this.footerText = footerText;
    this.dotsIndicator = dotsIndicator;
    this.messageText = messageText;
    this.orLimitedTimeText = orLimitedTimeText;
    this.titleHeader = titleHeader;
    this.lifetimePlan = lifetimePlan;
    this.monthlyPlan = monthlyPlan;
    this.yearlyPlan = yearlyPlan;
    this.priceText = priceText;
    this.plansLayout = plansLayout;
    this.secondFeatureText = secondFeatureText;
    this.thirdFeatureText = thirdFeatureText;
    this.proBadgeImage = proBadgeImage;
    this.restoreText = restoreText;
    this.subtitleText = subtitleText;
    this.termsText = termsText;
    this.scrollView = scrollView;
    this.trialText = trialText;
    this.trialInfoText = trialInfoText;
    this.firstFeatureIcon = firstFeatureIcon;
    this.secondFeatureIcon = secondFeatureIcon;
    this.thirdFeatureIcon = thirdFeatureIcon;
    this.fourthFeatureIcon = fourthFeatureIcon;
    this.fifthFeatureIcon = fifthFeatureIcon;
    this.proUsersFeedback = proUsersFeedback;
    this.guideline = guideline;
    this.previewVideo = previewVideo;
    this.sliderPager = sliderPager;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach always false, then adds the root to parent itself when attachToParent is
   * true. LayoutInflater returns parent instead of the new view when asked to attach, and bind
   * needs the new root; passing parent still lets the layout parameters be resolved against it.
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static VideoPaywallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_paywall_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the attached and detached paths bind the same new root, so the result does not depend
    // on attachToParent.
    return bind(root);
  }

  @NonNull
  public static VideoPaywallFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was missing.
    int id;
    // Labeled block used as one failure exit: any failed lookup breaks out past the return, and
    // reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.header_text;
      // findChildViewById searches the descendants of rootView and yields null when none has the
      // ID; a view of another class under the ID throws ClassCastException at this assignment
      // instead.
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // For example, with header_text present and feature_text absent, the break leaves id as
      // feature_text, no later view is searched, and the exception names feature_text.
      id = R.id.feature_text;
      TextView featureText = ViewBindings.findChildViewById(rootView, id);
      if (featureText == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.content_layout_3;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.close_button_2;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      WormDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.or_limited_time_text;
      TextView orLimitedTimeText = ViewBindings.findChildViewById(rootView, id);
      if (orLimitedTimeText == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      HeaderInsetsPaddingTextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      id = R.id.lifetime_plan;
      ProPlanItemView lifetimePlan = ViewBindings.findChildViewById(rootView, id);
      if (lifetimePlan == null) {
        break missingId;
      }

      id = R.id.monthly_plan;
      ProPlanItemView monthlyPlan = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlan == null) {
        break missingId;
      }

      id = R.id.yearly_plan;
      ProPlanItemView yearlyPlan = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlan == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.plans_layout;
      ConstraintLayout plansLayout = ViewBindings.findChildViewById(rootView, id);
      if (plansLayout == null) {
        break missingId;
      }

      id = R.id.second_feature_text;
      TextView secondFeatureText = ViewBindings.findChildViewById(rootView, id);
      if (secondFeatureText == null) {
        break missingId;
      }

      id = R.id.third_feature_text;
      TextView thirdFeatureText = ViewBindings.findChildViewById(rootView, id);
      if (thirdFeatureText == null) {
        break missingId;
      }

      id = R.id.pro_badge_image;
      AppCompatImageView proBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (proBadgeImage == null) {
        break missingId;
      }

      id = R.id.restore_text;
      TextView restoreText = ViewBindings.findChildViewById(rootView, id);
      if (restoreText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.trial_text;
      TextView trialText = ViewBindings.findChildViewById(rootView, id);
      if (trialText == null) {
        break missingId;
      }

      id = R.id.trial_info_text;
      TextView trialInfoText = ViewBindings.findChildViewById(rootView, id);
      if (trialInfoText == null) {
        break missingId;
      }

      id = R.id.first_feature_icon;
      ImageView firstFeatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstFeatureIcon == null) {
        break missingId;
      }

      id = R.id.second_feature_icon;
      ImageView secondFeatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondFeatureIcon == null) {
        break missingId;
      }

      id = R.id.third_feature_icon;
      ImageView thirdFeatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdFeatureIcon == null) {
        break missingId;
      }

      id = R.id.fourth_feature_icon;
      ImageView fourthFeatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthFeatureIcon == null) {
        break missingId;
      }

      id = R.id.fifth_feature_icon;
      ImageView fifthFeatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthFeatureIcon == null) {
        break missingId;
      }

      // Included layout, bound through its own binding class
      id = R.id.pro_users_feedback_view;
      // Fetched as a plain View; if it is absent, the nested binding is never built and the error
      // names pro_users_feedback_view.
      View proUsersFeedbackView = ViewBindings.findChildViewById(rootView, id);
      if (proUsersFeedbackView == null) {
        break missingId;
      }
      // Wraps the view already found here; no second lookup of pro_users_feedback_view happens.
      ProUsersFeedbackLayoutBinding proUsersFeedback =
          ProUsersFeedbackLayoutBinding.bind(proUsersFeedbackView);

      id = R.id.guideline_3;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.preview_video;
      VideoView previewVideo = ViewBindings.findChildViewById(rootView, id);
      if (previewVideo == null) {
        break missingId;
      }

      id = R.id.slider_pager;
      ViewPager sliderPager = ViewBindings.findChildViewById(rootView, id);
      if (sliderPager == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view exception.
      return new VideoPaywallFragmentBinding((ConstraintLayout) rootView, headerText,
          featureText, backgroundImage, contentLayout, closeButton, playIcon, footerText,
          dotsIndicator, messageText, orLimitedTimeText, titleHeader, lifetimePlan, monthlyPlan,
          yearlyPlan, priceText, plansLayout, secondFeatureText, thirdFeatureText, proBadgeImage,
          restoreText, subtitleText, termsText, scrollView, trialText, trialInfoText,
          firstFeatureIcon, secondFeatureIcon, thirdFeatureIcon, fourthFeatureIcon,
          fifthFeatureIcon, proUsersFeedback, guideline, previewVideo, sliderPager);
    }
    // getResourceName gives the full package:type/entry name for the ID, which makes the message
    // readable; it throws Resources.NotFoundException for an ID unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view always ends in this exception; bind never returns null or a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
