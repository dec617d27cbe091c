/*
 * Inflates the long_pro_dialog layout and returns a LongProDialogBinding once a fixed list of
 * descendant views has been found with the expected classes. invoke inflates without attaching,
 * may add the root to the parent, and then checks ids one after another. Some of the views it
 * finds are kept in local vals, and others are checked only for presence. Partway through the
 * chain, the view with id user_feedback_layout is wrapped in its own
 * ProUsersFeedbackLayoutBinding. The first missing id stops the chain and is reported by name
 * through a NullPointerException. Otherwise the root, the kept views and the nested binding go to
 * the binding constructor.
 */
package app.paywall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.LongProDialogBinding
import com.velrefen.draletra.databinding.ProUsersFeedbackLayoutBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView
import com.velrefen.draletra.ui.customViews.ProPlanItemView

/**
 * Because the object implements the function type, it can be called as
 * LongProDialogInflater(inflater, parent, false) or passed as a binding factory.
 */
@Suppress("FunctionName", "LocalVariableName")
object LongProDialogInflater : (LayoutInflater, ViewGroup?, Boolean) -> LongProDialogBinding {
  /**
   * Returns a binding only when every required view exists. Several lookups cast to specific
   * classes, including HeaderInsetsPaddingTextView, ProPlanItemView, WormDotsIndicator,
   * RecyclerView, NestedScrollView and ViewPager. A view with the right id but another class
   * therefore fails with ClassCastException rather than the missing-view NullPointerException. The
   * root itself must be a ConstraintLayout, or the cast at the return throws.
   */
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): LongProDialogBinding {
      // Passing parent with attachToRoot false lets the inflater apply layout params from parent.
      // With true, inflate would return parent instead of the inflated root that the binding
      // needs.
      val root = inflater.inflate(R.layout.long_pro_dialog, parent, false)
      // Attachment happens before the lookups, so if a required view is missing, the root is
      // already inside parent when the exception is thrown. A null parent with attachToParent true
      // throws at the !!.
      if (attachToParent) {
          parent!!.addView(root)
      }
      // Each branch that does not return assigns this variable, so it always holds the id of the
      // first missing view when the final throw runs.
      var id_: Int
      // The chain stops at the first miss. If choose_plan_tv and termsBtn2 are both absent, the
      // checks for average_rating_tv, draletraDude, carusel_container and centralImage pass, then
      // id_ becomes R.id.choose_plan_tv and termsBtn2 is never looked up. Inline checks like this
      // one require the view but do not keep it.
      if (((ViewBindings.findChildViewById(root, R.id.average_rating_tv) as TextView?)) == null) {
          id_ = R.id.average_rating_tv
      } else {
          // draletraDude is looked up second but is the first view passed to the binding after the
          // root.
          val draletraDude = ViewBindings.findChildViewById(root, R.id.draletraDude) as ImageView?
          if (draletraDude == null) {
              id_ = R.id.draletraDude
          } else if (((ViewBindings.findChildViewById(root, R.id.carusel_container) as
                  ConstraintLayout?)) == null) {
              id_ = R.id.carusel_container
          } else if (((ViewBindings.findChildViewById(root, R.id.centralImage) as ImageView?)) == null) {
              id_ = R.id.centralImage
          } else if (((ViewBindings.findChildViewById(root, R.id.choose_plan_tv) as TextView?)) == null) {
              id_ = R.id.choose_plan_tv
          } else {
              // closeBtn must be an ImageView and is kept for the binding.
              val closeBtn = ViewBindings.findChildViewById(root, R.id.closeBtn) as ImageView?
              if (closeBtn == null) {
                  id_ = R.id.closeBtn
              } else if (((ViewBindings.findChildViewById(root, R.id.community_tv) as
                  TextView?)) == null) {
                  id_ = R.id.community_tv
              } else {
                  // continue_btn is looked up as a TextView and kept for the binding under the
                  // name continueBtn.
                  val continueBtn = ViewBindings.findChildViewById(root, R.id.continue_btn) as TextView?
                  if (continueBtn == null) {
                      id_ = R.id.continue_btn
                  } else {
                      // dots_indicator must be a WormDotsIndicator from the viewpagerdotsindicator
                      // library, or a subclass of it.
                      val dotsIndicator = ViewBindings.findChildViewById(root, R.id.dots_indicator) as
                          WormDotsIndicator?
                      if (dotsIndicator == null) {
                          id_ = R.id.dots_indicator
                      } else {
                          // features_rv is only found and typed here; this method sets no adapter
                          // or layout manager on it.
                          val featuresRv = ViewBindings.findChildViewById(root, R.id.features_rv) as RecyclerView?
                          if (featuresRv == null) {
                              id_ = R.id.features_rv
                          } else {
                              // finishTbrTv is kept for the binding, while five_stars_tv, checked
                              // next, only has to exist.
                              val finishTbrTv = ViewBindings.findChildViewById(root, R.id.finish_tbr_tv) as TextView?
                              if (finishTbrTv == null) {
                                  id_ = R.id.finish_tbr_tv
                              } else if (((ViewBindings.findChildViewById(root, R.id.five_stars_tv)
                                  as TextView?)) == null) {
                                  id_ = R.id.five_stars_tv
                              } else {
                                  // header_tv must be declared as HeaderInsetsPaddingTextView. A
                                  // plain TextView with this id would fail the cast.
                                  val headerTv = ViewBindings.findChildViewById(root, R.id.header_tv) as
                                      HeaderInsetsPaddingTextView?
                                  if (headerTv == null) {
                                      id_ = R.id.header_tv
                                  } else {
                                      // monthly_cost_tv must be a TextView and is kept for the
                                      // binding as monthlyCostTv.
                                      val monthlyCostTv = ViewBindings.findChildViewById(root, R.id.monthly_cost_tv)
                                          as TextView?
                                      if (monthlyCostTv == null) {
                                          id_ = R.id.monthly_cost_tv
                                      } else {
                                          // The three plan views must be ProPlanItemView. They are
                                          // looked up in the order One, Three, Two, and they are
                                          // passed to the binding in that same order.
                                          val planOne = ViewBindings.findChildViewById(root, R.id.planOne) as
                                              ProPlanItemView?
                                          if (planOne == null) {
                                              id_ = R.id.planOne
                                          } else {
                                              val planThree = ViewBindings.findChildViewById(root, R.id.planThree) as
                                                  ProPlanItemView?
                                              if (planThree == null) {
                                                  id_ = R.id.planThree
                                              } else {
                                                  val planTwo = ViewBindings.findChildViewById(root, R.id.planTwo) as
                                                      ProPlanItemView?
                                                  if (planTwo == null) {
                                                      id_ = R.id.planTwo
                                                  } else if (((ViewBindings.findChildViewById(root, R.id.plans_layout) as ConstraintLayout?)) == null) {
                                                      id_ = R.id.plans_layout
                                                  } else {
                                                      // power_img, rating_img and superhero_img are each
                                                      // cast to AppCompatImageView, so the layout must
                                                      // declare that class or a subclass for each of them.
                                                      val powerImg = ViewBindings.findChildViewById(root, R.id.power_img) as AppCompatImageView?
                                                      if (powerImg == null) {
                                                          id_ = R.id.power_img
                                                      } else {
                                                          // privacyBtn2 and termsBtn2 are TextViews and both
                                                          // are kept. In the constructor they sit right after
                                                          // planTwo and before the twinkles.
                                                          val privacyBtn2 =
                                                              ViewBindings.findChildViewById(root, R.id.privacyBtn2)
                                                                  as TextView?
                                                          if (privacyBtn2 == null) {
                                                              id_ = R.id.privacyBtn2
                                                          } else {
                                                              // After rating_img, the chain checks rating_tv,
                                                              // recurring and scrollable_view inline.
                                                              // scrollable_view must be a NestedScrollView, though
                                                              // the root passed on is the ConstraintLayout.
                                                              val ratingImg =
                                                                  ViewBindings.findChildViewById(root, R.id.rating_img) as AppCompatImageView?
                                                              if (ratingImg == null) {
                                                                  id_ = R.id.rating_img
                                                              } else if (((ViewBindings.findChildViewById(root, R.id.rating_tv) as
                                                                  TextView?)) == null) {
                                                                  id_ = R.id.rating_tv
                                                              } else if (((ViewBindings.findChildViewById(root, R.id.recurring)
                                                                  as TextView?)) == null) {
                                                                  id_ = R.id.recurring
                                                              } else if (((ViewBindings.findChildViewById(root, R.id.scrollable_view) as
                                                                  NestedScrollView?)) == null) {
                                                                  id_ = R.id.scrollable_view
                                                              } else {
                                                                  val superheroImg =
                                                                      ViewBindings.findChildViewById(root, R.id.superhero_img) as AppCompatImageView?
                                                                  if (superheroImg == null) {
                                                                      id_ = R.id.superhero_img
                                                                  } else {
                                                                      val termsBtn2 =
                                                                          ViewBindings.findChildViewById(root, R.id.termsBtn2) as TextView?
                                                                      if (termsBtn2 == null) {
                                                                          id_ = R.id.termsBtn2
                                                                      } else {
                                                                          // The twinkle ImageViews are looked up as Five,
                                                                          // Four, One, Three, Two, and that is also their
                                                                          // order in the constructor.
                                                                          val twinkleFive =
                                                                              ViewBindings.findChildViewById(root, R.id.twinkleFive) as ImageView?
                                                                          if (twinkleFive == null) {
                                                                              id_ = R.id.twinkleFive
                                                                          } else {
                                                                              val twinkleFour =
                                                                                  ViewBindings.findChildViewById(root, R.id.twinkleFour) as ImageView?
                                                                              if (twinkleFour == null) {
                                                                                  id_ = R.id.twinkleFour
                                                                              } else {
                                                                                  val twinkleOne =
                                                                                      ViewBindings.findChildViewById(root, R.id.twinkleOne) as ImageView?
                                                                                  if (twinkleOne == null) {
                                                                                      id_ = R.id.twinkleOne
                                                                                  } else {
                                                                                      val twinkleThree =
                                                                                          ViewBindings.findChildViewById(root, R.id.twinkleThree) as
                                                                                              ImageView?
                                                                                      if (twinkleThree == null) {
                                                                                          id_ =
                                                                                              R.id.twinkleThree
                                                                                      } else {
                                                                                          val twinkleTwo = ViewBindings.findChildViewById(root, R.id.twinkleTwo) as
                                                                                              ImageView?
                                                                                          if (twinkleTwo == null) {
                                                                                              id_ = R.id.twinkleTwo
                                                                                          } else {
                                                                                              // No class cast is applied here. The plain View is
                                                                                              // passed to bind, which produces the nested binding.
                                                                                              val userFeedbackLayout: View? =
                                                                                                  ViewBindings.findChildViewById(root, R.id.user_feedback_layout)
                                                                                              if (userFeedbackLayout == null) {
                                                                                                  id_ =
                                                                                                      R.id.user_feedback_layout
                                                                                              } else {
                                                                                                  // bind runs before the guideline and viewPager
                                                                                                  // checks. It has therefore already run when a later
                                                                                                  // view turns out to be missing.
                                                                                                  val __feedbackLayoutBinding =
                                                                                                      ProUsersFeedbackLayoutBinding.bind(userFeedbackLayout)
                                                                                                  // Both vertical guidelines are required descendants,
                                                                                                  // but neither is kept.
                                                                                                  if (((ViewBindings.findChildViewById(root, R.id.vertical_guideline) as Guideline?)) == null) {
                                                                                                      id_ =
                                                                                                          R.id.vertical_guideline
                                                                                                  } else if (((ViewBindings.findChildViewById(root, R.id.vertical_guideline2) as Guideline?)) == null) {
                                                                                                      id_ =
                                                                                                          R.id.vertical_guideline2
                                                                                                  } else {
                                                                                                      // viewPager is the last lookup. When it is found,
                                                                                                      // the method returns instead of throwing.
                                                                                                      val viewPager = ViewBindings.findChildViewById(root, R.id.viewPager) as ViewPager?
                                                                                                      if (viewPager == null) {
                                                                                                          id_ =
                                                                                                              R.id.viewPager
                                                                                                      } else {
                                                                                                          // There are 21 arguments, passed by position: the
                                                                                                          // root, eighteen kept views, the nested feedback
                                                                                                          // binding and viewPager. Their order decides which
                                                                                                          // view fills which binding property, so reordering
                                                                                                          // them silently swaps views of matching types.
                                                                                                          return LongProDialogBinding(
                                                                                                              root as ConstraintLayout,
                                                                                                              draletraDude,
                                                                                                              closeBtn,
                                                                                                              continueBtn,
                                                                                                              dotsIndicator,
                                                                                                              featuresRv,
                                                                                                              finishTbrTv,
                                                                                                              headerTv,
                                                                                                              monthlyCostTv,
                                                                                                              planOne,
                                                                                                              planThree,
                                                                                                              planTwo,
                                                                                                              privacyBtn2,
                                                                                                              termsBtn2,
                                                                                                              twinkleFive,
                                                                                                              twinkleFour,
                                                                                                              twinkleOne,
                                                                                                              twinkleThree,
                                                                                                              twinkleTwo,
                                                                                                              __feedbackLayoutBinding,
                                                                                                              viewPager
                                                                                                          )
                                                                                                      }
                                                                                                  }
                                                                                              }
                                                                                          }
                                                                                      }
                                                                                  }
                                                                              }
                                                                          }
                                                                      }
                                                                  }
                                                              }
                                                          }
                                                      }
                                                  }
                                              }
                                          }
                                      }
                                  }
                              }
                          }
                      }
                  }
              }
          }
      }
      // Reached only after a miss. getResourceName turns id_ into its full name, package:id/entry,
      // for example package:id/choose_plan_tv in the case traced above.
      throw NullPointerException(
          "Missing required view with ID: ${root.getResources().getResourceName(id_)}"
      )
  }
}
