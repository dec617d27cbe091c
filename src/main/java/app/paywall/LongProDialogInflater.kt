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
 * Implements the three-argument function type directly, so this object can be passed wherever an
 * inflate(inflater, parent, attach) factory for LongProDialogBinding is expected. The suppressions
 * cover the underscored local names id_ and __feedbackLayoutBinding.
 */
@Suppress("FunctionName", "LocalVariableName")
object LongProDialogInflater : (LayoutInflater, ViewGroup?, Boolean) -> LongProDialogBinding {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): LongProDialogBinding {
      // Inflating with attachToRoot false makes inflate return the layout's own root rather than
      // parent, which is what the binding needs. Parent is still passed so the root gets layout
      // params from it. When attaching is asked for, it is done by hand right after.
      val root = inflater.inflate(R.layout.long_pro_dialog, parent, false)
      if (attachToParent) {
          // A caller that asks to attach must pass a parent. With a null parent this throws
          // NullPointerException before any view is checked.
          parent!!.addView(root)
      }
      // Holds the id of the first required view found missing. Every branch that does not return
      // assigns it, so it is always set when the throw at the end is reached. On success it is
      // never read.
      var id_: Int
      // Views are checked in this fixed order, and the first null result ends the chain, so only
      // one missing id is ever reported. For example, if both closeBtn and viewPager are absent,
      // the message names closeBtn. Views such as average_rating_tv are only checked for presence:
      // the binding gets no field for them, but a layout without them still fails here.
      if (((ViewBindings.a(R.id.average_rating_tv, root) as TextView?)) == null) {
          id_ = R.id.average_rating_tv
      } else {
          // Lookups whose result is kept in a local are the ones later passed to the binding
          // constructor. The rest are checked and then dropped.
          val draletraDude = ViewBindings.a(R.id.draletraDude, root) as ImageView?
          if (draletraDude == null) {
              id_ = R.id.draletraDude
          } else if (((ViewBindings.a(R.id.carusel_container, root) as
                  ConstraintLayout?)) == null) {
              id_ = R.id.carusel_container
          } else if (((ViewBindings.a(R.id.centralImage, root) as ImageView?)) == null) {
              id_ = R.id.centralImage
          } else if (((ViewBindings.a(R.id.choose_plan_tv, root) as TextView?)) == null) {
              id_ = R.id.choose_plan_tv
          } else {
              val closeBtn = ViewBindings.a(R.id.closeBtn, root) as ImageView?
              if (closeBtn == null) {
                  id_ = R.id.closeBtn
              } else if (((ViewBindings.a(R.id.community_tv, root) as
                  TextView?)) == null) {
                  id_ = R.id.community_tv
              } else {
                  val continueBtn = ViewBindings.a(R.id.continue_btn, root) as TextView?
                  if (continueBtn == null) {
                      id_ = R.id.continue_btn
                  } else {
                      val dotsIndicator = ViewBindings.a(R.id.dots_indicator, root) as
                          WormDotsIndicator?
                      if (dotsIndicator == null) {
                          id_ = R.id.dots_indicator
                      } else {
                          val featuresRv = ViewBindings.a(R.id.features_rv, root) as RecyclerView?
                          if (featuresRv == null) {
                              id_ = R.id.features_rv
                          } else {
                              val finishTbrTv = ViewBindings.a(R.id.finish_tbr_tv, root) as TextView?
                              if (finishTbrTv == null) {
                                  id_ = R.id.finish_tbr_tv
                              } else if (((ViewBindings.a(R.id.five_stars_tv, root)
                                  as TextView?)) == null) {
                                  id_ = R.id.five_stars_tv
                              } else {
                                  val headerTv = ViewBindings.a(R.id.header_tv, root) as
                                      HeaderInsetsPaddingTextView?
                                  if (headerTv == null) {
                                      id_ = R.id.header_tv
                                  } else {
                                      val monthlyCostTv = ViewBindings.a(R.id.monthly_cost_tv, root)
                                          as TextView?
                                      if (monthlyCostTv == null) {
                                          id_ = R.id.monthly_cost_tv
                                      } else {
                                          val planOne = ViewBindings.a(R.id.planOne, root) as
                                              ProPlanItemView?
                                          if (planOne == null) {
                                              id_ = R.id.planOne
                                          } else {
                                              val planThree = ViewBindings.a(R.id.planThree, root) as
                                                  ProPlanItemView?
                                              if (planThree == null) {
                                                  id_ = R.id.planThree
                                              } else {
                                                  val planTwo = ViewBindings.a(R.id.planTwo, root) as
                                                      ProPlanItemView?
                                                  if (planTwo == null) {
                                                      id_ = R.id.planTwo
                                                  } else if (((ViewBindings.a(R.id.plans_layout,
                                                      root) as ConstraintLayout?)) == null) {
                                                      id_ = R.id.plans_layout
                                                  } else {
                                                      val powerImg = ViewBindings.a(R.id.power_img,
                                                          root) as AppCompatImageView?
                                                      if (powerImg == null) {
                                                          id_ = R.id.power_img
                                                      } else {
                                                          val privacyBtn2 =
                                                              ViewBindings.a(R.id.privacyBtn2, root)
                                                                  as TextView?
                                                          if (privacyBtn2 == null) {
                                                              id_ = R.id.privacyBtn2
                                                          } else {
                                                              val ratingImg =
                                                                  ViewBindings.a(R.id.rating_img,
                                                                      root) as AppCompatImageView?
                                                              if (ratingImg == null) {
                                                                  id_ = R.id.rating_img
                                                              } else if (((ViewBindings.a(R.id.rating_tv, root) as
                                                                  TextView?)) == null) {
                                                                  id_ = R.id.rating_tv
                                                              } else if (((ViewBindings.a(R.id.recurring, root)
                                                                  as TextView?)) == null) {
                                                                  id_ = R.id.recurring
                                                              } else if (((ViewBindings.a(R.id.scrollable_view, root) as
                                                                  NestedScrollView?)) == null) {
                                                                  id_ = R.id.scrollable_view
                                                              } else {
                                                                  val superheroImg =
                                                                      ViewBindings.a(R.id.superhero_img,
                                                                          root) as AppCompatImageView?
                                                                  if (superheroImg == null) {
                                                                      id_ = R.id.superhero_img
                                                                  } else {
                                                                      val termsBtn2 =
                                                                          ViewBindings.a(R.id.termsBtn2,
                                                                              root) as TextView?
                                                                      if (termsBtn2 == null) {
                                                                          id_ = R.id.termsBtn2
                                                                      } else {
                                                                          val twinkleFive =
                                                                              ViewBindings.a(R.id.twinkleFive,
                                                                                  root) as ImageView?
                                                                          if (twinkleFive == null) {
                                                                              id_ = R.id.twinkleFive
                                                                          } else {
                                                                              val twinkleFour =
                                                                                  ViewBindings.a(R.id.twinkleFour,
                                                                                      root) as ImageView?
                                                                              if (twinkleFour == null) {
                                                                                  id_ = R.id.twinkleFour
                                                                              } else {
                                                                                  val twinkleOne =
                                                                                      ViewBindings.a(R.id.twinkleOne,
                                                                                          root) as ImageView?
                                                                                  if (twinkleOne == null) {
                                                                                      id_ = R.id.twinkleOne
                                                                                  } else {
                                                                                      val twinkleThree =
                                                                                          ViewBindings.a(R.id.twinkleThree,
                                                                                              root) as
                                                                                              ImageView?
                                                                                      if (twinkleThree == null) {
                                                                                          id_ =
                                                                                              R.id.twinkleThree
                                                                                      } else {
                                                                                          val twinkleTwo = ViewBindings.a(R.id.twinkleTwo,
                                                                                                  root
                                                                                                  ) as
                                                                                              ImageView?
                                                                                          if (twinkleTwo == null) {
                                                                                              id_ = R.id.twinkleTwo
                                                                                          } else {
                                                                                              // Left as a plain View rather than cast, since it is
                                                                                              // handed to ProUsersFeedbackLayoutBinding.bind
                                                                                              // instead of being stored directly.
                                                                                              val userFeedbackLayout: View? =
                                                                                                  ViewBindings.a(R.id.user_feedback_layout,
                                                                                                      root)
                                                                                              if (userFeedbackLayout == null) {
                                                                                                  id_ =
                                                                                                      R.id.user_feedback_layout
                                                                                              } else {
                                                                                                  // The nested binding is created before the two
                                                                                                  // guidelines and viewPager are checked. It is built
                                                                                                  // even when one of those later checks fails and the
                                                                                                  // method throws.
                                                                                                  val __feedbackLayoutBinding =
                                                                                                      ProUsersFeedbackLayoutBinding.bind(userFeedbackLayout)
                                                                                                  // Both guidelines must be present, though neither is
                                                                                                  // passed to the binding.
                                                                                                  if (((ViewBindings.a(R.id.vertical_guideline, root) as Guideline?)) == null) {
                                                                                                      id_ =
                                                                                                          R.id.vertical_guideline
                                                                                                  } else if (((ViewBindings.a(R.id.vertical_guideline2, root) as Guideline?)) == null) {
                                                                                                      id_ =
                                                                                                          R.id.vertical_guideline2
                                                                                                  } else {
                                                                                                      // This is the last check. Only when it too is
                                                                                                      // non-null does the method return instead of
                                                                                                      // throwing.
                                                                                                      val viewPager = ViewBindings.a(R.id.viewPager, root) as ViewPager?
                                                                                                      if (viewPager == null) {
                                                                                                          id_ =
                                                                                                              R.id.viewPager
                                                                                                      } else {
                                                                                                          // The root cast throws ClassCastException, not the
                                                                                                          // NullPointerException below, if long_pro_dialog's
                                                                                                          // top element is not a ConstraintLayout. Arguments
                                                                                                          // are positional, and planOne, planThree, planTwo
                                                                                                          // and the five twinkle images share types. Swapping
                                                                                                          // any of them still compiles but binds the wrong
                                                                                                          // view.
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
      // Reached only after a null lookup. getResourceName gives the full resource name, so the
      // message ends in something like ":id/closeBtn", naming the one view that stopped the chain.
      throw NullPointerException(
          "Missing required view with ID: ${root.getResources().getResourceName(id_)}"
      )
  }
}
