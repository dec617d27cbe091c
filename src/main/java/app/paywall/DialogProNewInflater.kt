package app.paywall

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogProNewBinding

/**
 * This has the same function-type shape as LongProDialogInflater, here for DialogProNewBinding.
 * The suppressions cover the underscored local id_.
 */
@Suppress("FunctionName", "LocalVariableName")
object DialogProNewInflater : (LayoutInflater, ViewGroup?, Boolean) ->
    DialogProNewBinding {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): DialogProNewBinding {
      // With attachToRoot false, inflate returns the layout root, which is cast to ScrollView
      // below. Attaching is done by hand.
      val root = inflater.inflate(R.layout.dialog_pro_new, parent, false)
      if (attachToParent) {
          // Throws NullPointerException when attaching is asked for with a null parent, before any
          // view is checked.
          parent!!.addView(root)
      }
      // Set by every branch that does not return. It names the first missing view for the error
      // message.
      var id_: Int
      // Checks run top to bottom and stop at the first null, so a layout missing several views
      // reports only the earliest in this order. Only eleven of these views reach the binding. The
      // others, such as autoRenewWarning and getProBtn, are required but dropped after the check.
      if (((ViewBindings.a(R.id.autoRenewWarning, root) as TextView?)) == null)
          id_ = R.id.autoRenewWarning
      else if (((ViewBindings.a(R.id.bestValueView, root) as TextView?)) == null)
          id_ = R.id.bestValueView
      else {
          val billedView = ViewBindings.a(R.id.billedView, root) as TextView?
          if (billedView == null)
              id_ = R.id.billedView
          else if (((ViewBindings.a(R.id.billedWhenView, root) as TextView?)) == null)
              id_ = R.id.billedWhenView
          else if (((ViewBindings.a(R.id.draletraDude, root) as ImageView?)) == null)
              id_ = R.id.draletraDude
          else if (((ViewBindings.a(R.id.centralImage, root) as ImageView?)) == null)
              id_ = R.id.centralImage
          else {
              val closeBtn = ViewBindings.a(R.id.closeBtn, root) as ImageView?
              if (closeBtn == null)
                  id_ = R.id.closeBtn
              else if (((ViewBindings.a(R.id.getProBtn, root) as TextView?)) == null)
                  id_ = R.id.getProBtn
              else if (((ViewBindings.a(R.id.getProBtnTrial, root) as TextView?)) == null)
                  id_ = R.id.getProBtnTrial
              else if (((ViewBindings.a(R.id.goalBody, root) as TextView?)) == null)
                  id_ = R.id.goalBody
              else if (((ViewBindings.a(R.id.goalImg, root) as ImageView?)) == null)
                  id_ = R.id.goalImg
              else if (((ViewBindings.a(R.id.goalTitle, root) as TextView?)) == null)
                  id_ = R.id.goalTitle
              else if (((ViewBindings.a(R.id.guideline, root) as Guideline?)) == null)
                  id_ = R.id.guideline
              else {
                  val iapRegion = ViewBindings.a(R.id.iapRegion, root) as FrameLayout?
                  if (iapRegion == null)
                      id_ = R.id.iapRegion
                  else {
                      val iapRegionTrial = ViewBindings.a(R.id.iapRegionTrial, root) as
                          FrameLayout?
                      if (iapRegionTrial == null)
                          id_ = R.id.iapRegionTrial
                      else if (((ViewBindings.a(R.id.offerBody, root) as TextView?)) == null)
                          id_ = R.id.offerBody
                      else if (((ViewBindings.a(R.id.orView, root) as TextView?)) == null)
                          id_ = R.id.orView
                      else if (((ViewBindings.a(R.id.recurring, root) as TextView?)) == null)
                          id_ = R.id.recurring
                      else {
                          val specialPrice = ViewBindings.a(R.id.specialPrice, root) as
                              TextView?
                          if (specialPrice == null)
                              id_ = R.id.specialPrice
                          else if (((ViewBindings.a(R.id.statsBody, root) as TextView?)) == null)
                              id_ = R.id.statsBody
                          else if (((ViewBindings.a(R.id.statsImg, root) as ImageView?)) == null)
                              id_ = R.id.statsImg
                          else if (((ViewBindings.a(R.id.statsTitle, root) as TextView?)) ==
                              null)
                              id_ = R.id.statsTitle
                          else if (((ViewBindings.a(R.id.thenView, root) as TextView?)) == null)
                              id_ = R.id.thenView
                          else if (((ViewBindings.a(com.parse.R.id.title, root) as TextView?)) ==
                              null)
                              id_ = com.parse.R.id.title
                          else if (((ViewBindings.a(R.id.trialCountDays, root) as TextView?)) ==
                              null)
                              id_ = R.id.trialCountDays
                          else {
                              val trialPriceView = ViewBindings.a(R.id.trialPriceView, root) as
                                  TextView?
                              if (trialPriceView == null)
                                  id_ = R.id.trialPriceView
                              else {
                                  val twinkleFive = ViewBindings.a(R.id.twinkleFive, root) as
                                      ImageView?
                                  if (twinkleFive == null)
                                      id_ = R.id.twinkleFive
                                  else {
                                      val twinkleFour = ViewBindings.a(R.id.twinkleFour, root) as
                                          ImageView?
                                      if (twinkleFour == null)
                                          id_ = R.id.twinkleFour
                                      else {
                                          val twinkleOne = ViewBindings.a(R.id.twinkleOne, root)
                                              as ImageView?
                                          if (twinkleOne == null)
                                              id_ = R.id.twinkleOne
                                          else {
                                              val twinkleThree =
                                                  ViewBindings.a(R.id.twinkleThree, root) as
                                                      ImageView?
                                              if (twinkleThree == null)
                                                  id_ = R.id.twinkleThree
                                              else {
                                                  val twinkleTwo =
                                                      ViewBindings.a(R.id.twinkleTwo, root) as
                                                          ImageView?
                                                  if (twinkleTwo == null)
                                                      id_ = R.id.twinkleTwo
                                                  else if (((ViewBindings.a(R.id.unlimitedBody, root) as TextView?)) == null)
                                                      id_ = R.id.unlimitedBody
                                                  else if (((ViewBindings.a(R.id.unlimitedImg, root) as ImageView?)) == null)
                                                      id_ = R.id.unlimitedImg
                                                  else if (((ViewBindings.a(R.id.unlimitedTitle, root) as TextView?)) == null)
                                                      id_ = R.id.unlimitedTitle
                                                  else if (((ViewBindings.a(R.id.yearlyView, root) as TextView?)) == null)
                                                      id_ = R.id.yearlyView
                                                  else {
                                                      val yearlyViewTrial =
                                                          ViewBindings.a(R.id.yearlyViewTrial,
                                                              root) as TextView?
                                                      if (yearlyViewTrial == null)
                                                          id_ = R.id.yearlyViewTrial
                                                      else return DialogProNewBinding(
                                                          root as ScrollView,
                                                          billedView,
                                                          closeBtn,
                                                          iapRegion,
                                                          iapRegionTrial,
                                                          specialPrice,
                                                          trialPriceView,
                                                          twinkleFive,
                                                          twinkleFour,
                                                          twinkleOne,
                                                          twinkleThree,
                                                          twinkleTwo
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
      // Only reached after a null lookup. The message gives the full resource name of that single
      // id.
      throw NullPointerException(
          "Missing required view with ID: ${root.getResources().getResourceName(id_)}"
      )
  }
}
