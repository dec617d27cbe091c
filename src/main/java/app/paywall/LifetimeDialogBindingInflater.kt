/*
 * Builds a DialogLifetimeBinding from the lifetime dialog layout. The inflater lambda inflates the
 * layout without attaching it, adds it to the parent when asked, and then looks up every expected
 * child by ID. A missing child stops binding with an exception. Only the root ScrollView and six
 * of those children are handed to the binding.
 */
package app.paywall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.parse.R.id as ParseViewIds
import com.twodoor.draletra.R
import com.twodoor.draletra.R.id as ViewIds
import com.velrefen.draletra.databinding.DialogLifetimeBinding

object LifetimeDialogBindingInflater {
  /**
   * The layout is inflated with attachToRoot false so that inflate returns the layout root itself,
   * not the parent; attaching is done by hand below.
   */
  val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> DialogLifetimeBinding = { inflater, parent, attachToRoot ->
    val view = inflater.inflate(
      R.layout.dialog_lifetime,
      parent,
      false
    )
    if (attachToRoot) {
      // Callers passing attachToRoot true must supply a non-null parent, or the non-null assertion
      // throws.
      parent!!.addView(view)
    }
    @Suppress("UNCHECKED_CAST")
    fun <T : View> requireViewById(id: Int): T {
      // The cast is unchecked, so this helper catches only an absent view, not a view of the wrong
      // type.
      val child = ViewBindings.findChildViewById(view, id) as T?
      if (child == null) {
        // The message names the resource in package:type/entry form, which pins down which child
        // is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
      }
      return child
    }
    // Every child view of the layout must be present, even those the binding does not keep
    requireViewById<TextView>(ViewIds.autoRenewWarning)
    requireViewById<TextView>(ViewIds.billedView)
    requireViewById<TextView>(ViewIds.billedWhenView)
    requireViewById<ImageView>(ViewIds.draletraDude)
    requireViewById<ImageView>(ViewIds.centralImage)
    val closeBtn = requireViewById<ImageView>(ViewIds.closeBtn)
    val getProBtn = requireViewById<TextView>(ViewIds.getProBtn)
    requireViewById<TextView>(ViewIds.goalBody)
    requireViewById<ImageView>(ViewIds.goalImg)
    requireViewById<TextView>(ViewIds.goalTitle)
    requireViewById<Guideline>(ViewIds.guideline)
    val iapRegion = requireViewById<FrameLayout>(ViewIds.iapRegion)
    requireViewById<TextView>(ViewIds.lifeTimeTitle)
    requireViewById<TextView>(ViewIds.limitedTimeView)
    requireViewById<TextView>(ViewIds.normalPrice)
    requireViewById<TextView>(ViewIds.offerBody)
    val privacyBtn = requireViewById<TextView>(ViewIds.privacyBtn)
    requireViewById<TextView>(ViewIds.restoreBtn)
    val specialPrice = requireViewById<TextView>(ViewIds.specialPrice)
    requireViewById<TextView>(ViewIds.statsBody)
    requireViewById<ImageView>(ViewIds.statsImg)
    requireViewById<TextView>(ViewIds.statsTitle)
    val termsBtn = requireViewById<TextView>(ViewIds.termsBtn)
    requireViewById<TextView>(ParseViewIds.title)
    requireViewById<ImageView>(ViewIds.twinkleFive)
    requireViewById<ImageView>(ViewIds.twinkleFour)
    requireViewById<ImageView>(ViewIds.twinkleOne)
    requireViewById<ImageView>(ViewIds.twinkleThree)
    requireViewById<ImageView>(ViewIds.twinkleTwo)
    requireViewById<TextView>(ViewIds.unlimitedBody)
    requireViewById<ImageView>(ViewIds.unlimitedImg)
    requireViewById<TextView>(ViewIds.unlimitedTitle)
    requireViewById<TextView>(ViewIds.yearlyView)
    DialogLifetimeBinding(
      view as ScrollView,
      closeBtn,
      getProBtn,
      iapRegion,
      privacyBtn,
      specialPrice,
      termsBtn
    )
  }
}
