/*
 * Inflates the dialog_pro_new layout and wraps it in a DialogProNewBinding, but builds the binding
 * only if every view the layout must contain is present. The single invoke method inflates the
 * root, may add it to the parent, and then runs a fixed chain of id lookups under that root. Each
 * lookup that succeeds leads to the next one. The first lookup that returns null stores its id in
 * id_ and drops out to one shared throw. Only when every lookup succeeds does the method return,
 * passing the root and the views it kept in local vals to the binding constructor.
 */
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
 * Because the object implements the function type, callers can invoke it directly, as
 * DialogProNewInflater(inflater, parent, false), or pass it wherever a factory with that signature
 * is expected.
 */
@Suppress("FunctionName", "LocalVariableName")
object DialogProNewInflater : (LayoutInflater, ViewGroup?, Boolean) ->
    DialogProNewBinding {
  /**
   * Returns a binding only when all required views exist, and otherwise throws
   * NullPointerException naming the first missing id. If a checked id belongs to a view of another
   * class, the nullable cast throws ClassCastException before the null test. If the layout root is
   * not a ScrollView, the cast at the return throws ClassCastException.
   */
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): DialogProNewBinding {
      // Passing parent with attachToRoot false lets the inflater build layout params from parent
      // without adding the view. With true, inflate would return parent rather than the inflated
      // root, so the attach step is done by hand below.
      val root = inflater.inflate(R.layout.dialog_pro_new, parent, false)
      // The root is attached before any lookup runs, so if a required view is missing, the root is
      // already a child of parent when the exception is thrown. If attachToParent is true and
      // parent is null, the !! throws NullPointerException.
      if (attachToParent) {
          parent!!.addView(root)
      }
      // Every branch that does not return assigns this variable, so it always holds an id by the
      // time the throw at the end is reached.
      var id_: Int
      // Lookups run in a fixed order and stop at the first miss. If autoRenewWarning is present
      // but both bestValueView and closeBtn are absent, id_ becomes R.id.bestValueView and
      // closeBtn is never looked up. A view tested inline like this one must exist, but it is not
      // kept or passed to the binding.
      if (((ViewBindings.findChildViewById(root, R.id.autoRenewWarning) as TextView?)) == null)
          id_ = R.id.autoRenewWarning
      else if (((ViewBindings.findChildViewById(root, R.id.bestValueView) as TextView?)) == null)
          id_ = R.id.bestValueView
      else {
          // billedView goes into a val because it is one of the views handed to the binding
          // constructor, unlike the inline checks around it.
          val billedView = ViewBindings.findChildViewById(root, R.id.billedView) as TextView?
          if (billedView == null)
              id_ = R.id.billedView
          else if (((ViewBindings.findChildViewById(root, R.id.billedWhenView) as TextView?)) == null)
              id_ = R.id.billedWhenView
          else if (((ViewBindings.findChildViewById(root, R.id.draletraDude) as ImageView?)) == null)
              id_ = R.id.draletraDude
          else if (((ViewBindings.findChildViewById(root, R.id.centralImage) as ImageView?)) == null)
              id_ = R.id.centralImage
          else {
              val closeBtn = ViewBindings.findChildViewById(root, R.id.closeBtn) as ImageView?
              if (closeBtn == null)
                  id_ = R.id.closeBtn
              else if (((ViewBindings.findChildViewById(root, R.id.getProBtn) as TextView?)) == null)
                  id_ = R.id.getProBtn
              else if (((ViewBindings.findChildViewById(root, R.id.getProBtnTrial) as TextView?)) == null)
                  id_ = R.id.getProBtnTrial
              else if (((ViewBindings.findChildViewById(root, R.id.goalBody) as TextView?)) == null)
                  id_ = R.id.goalBody
              else if (((ViewBindings.findChildViewById(root, R.id.goalImg) as ImageView?)) == null)
                  id_ = R.id.goalImg
              else if (((ViewBindings.findChildViewById(root, R.id.goalTitle) as TextView?)) == null)
                  id_ = R.id.goalTitle
              else if (((ViewBindings.findChildViewById(root, R.id.guideline) as Guideline?)) == null)
                  id_ = R.id.guideline
              else {
                  // iapRegion and iapRegionTrial are both looked up as FrameLayout and both kept,
                  // so each must exist with that class for the binding to be built.
                  val iapRegion = ViewBindings.findChildViewById(root, R.id.iapRegion) as FrameLayout?
                  if (iapRegion == null)
                      id_ = R.id.iapRegion
                  else {
                      val iapRegionTrial = ViewBindings.findChildViewById(root, R.id.iapRegionTrial) as
                          FrameLayout?
                      if (iapRegionTrial == null)
                          id_ = R.id.iapRegionTrial
                      else if (((ViewBindings.findChildViewById(root, R.id.offerBody) as TextView?)) == null)
                          id_ = R.id.offerBody
                      else if (((ViewBindings.findChildViewById(root, R.id.orView) as TextView?)) == null)
                          id_ = R.id.orView
                      else if (((ViewBindings.findChildViewById(root, R.id.recurring) as TextView?)) == null)
                          id_ = R.id.recurring
                      else {
                          val specialPrice = ViewBindings.findChildViewById(root, R.id.specialPrice) as
                              TextView?
                          if (specialPrice == null)
                              id_ = R.id.specialPrice
                          else if (((ViewBindings.findChildViewById(root, R.id.statsBody) as TextView?)) == null)
                              id_ = R.id.statsBody
                          else if (((ViewBindings.findChildViewById(root, R.id.statsImg) as ImageView?)) == null)
                              id_ = R.id.statsImg
                          else if (((ViewBindings.findChildViewById(root, R.id.statsTitle) as TextView?)) ==
                              null)
                              id_ = R.id.statsTitle
                          else if (((ViewBindings.findChildViewById(root, R.id.thenView) as TextView?)) == null)
                              id_ = R.id.thenView
                          else if (((ViewBindings.findChildViewById(root, com.parse.R.id.title) as TextView?)) ==
                              null)
                              id_ = com.parse.R.id.title
                          else if (((ViewBindings.findChildViewById(root, R.id.trialCountDays) as TextView?)) ==
                              null)
                              id_ = R.id.trialCountDays
                          else {
                              val trialPriceView = ViewBindings.findChildViewById(root, R.id.trialPriceView) as
                                  TextView?
                              if (trialPriceView == null)
                                  id_ = R.id.trialPriceView
                              else {
                                  // The five twinkle ImageViews are looked up in the order Five,
                                  // Four, One, Three, Two, and the binding receives them in that
                                  // same order.
                                  val twinkleFive = ViewBindings.findChildViewById(root, R.id.twinkleFive) as
                                      ImageView?
                                  if (twinkleFive == null)
                                      id_ = R.id.twinkleFive
                                  else {
                                      val twinkleFour = ViewBindings.findChildViewById(root, R.id.twinkleFour) as
                                          ImageView?
                                      if (twinkleFour == null)
                                          id_ = R.id.twinkleFour
                                      else {
                                          val twinkleOne = ViewBindings.findChildViewById(root, R.id.twinkleOne)
                                              as ImageView?
                                          if (twinkleOne == null)
                                              id_ = R.id.twinkleOne
                                          else {
                                              val twinkleThree =
                                                  ViewBindings.findChildViewById(root, R.id.twinkleThree) as
                                                      ImageView?
                                              if (twinkleThree == null)
                                                  id_ = R.id.twinkleThree
                                              else {
                                                  val twinkleTwo =
                                                      ViewBindings.findChildViewById(root, R.id.twinkleTwo) as
                                                          ImageView?
                                                  if (twinkleTwo == null)
                                                      id_ = R.id.twinkleTwo
                                                  else if (((ViewBindings.findChildViewById(root, R.id.unlimitedBody) as TextView?)) == null)
                                                      id_ = R.id.unlimitedBody
                                                  else if (((ViewBindings.findChildViewById(root, R.id.unlimitedImg) as ImageView?)) == null)
                                                      id_ = R.id.unlimitedImg
                                                  else if (((ViewBindings.findChildViewById(root, R.id.unlimitedTitle) as TextView?)) == null)
                                                      id_ = R.id.unlimitedTitle
                                                  else if (((ViewBindings.findChildViewById(root, R.id.yearlyView) as TextView?)) == null)
                                                      id_ = R.id.yearlyView
                                                  else {
                                                      // yearlyViewTrial is the last lookup. Once it is
                                                      // found, the method returns a binding built from the
                                                      // root cast to ScrollView and eleven kept views.
                                                      // These are passed by position, so their order
                                                      // decides which view fills which binding property.
                                                      val yearlyViewTrial =
                                                          ViewBindings.findChildViewById(root, R.id.yearlyViewTrial) as TextView?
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
      // Reached only after a miss. getResourceName turns id_ into its full name in the form
      // package:id/entry, for example package:id/bestValueView in the case traced above.
      throw NullPointerException(
          "Missing required view with ID: ${root.getResources().getResourceName(id_)}"
      )
  }
}
