/*
 * Inflates the help-selection onboarding layout and wraps it in its binding, acting as a
 * three-argument function of inflater, optional parent and attach flag so it can be passed
 * wherever such a binding factory is expected. The layout is always inflated detached and added to
 * the parent by hand only when the flag is set. Each required child is then looked up in turn, and
 * a missing one aborts with an exception naming the resource.
 */
package onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentBooklyhelpOnboardingBinding

class DraletraHelpOnboardingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentBooklyhelpOnboardingBinding> {
  public override operator fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentBooklyhelpOnboardingBinding {
    val root = p1.inflate(R.layout.fragment_booklyhelp_onboarding, p2, false)
    if (p3) {
      // Runs only when p3 is true; a null parent then throws at p2!!.
      p2!!.addView(root)
    }
    // The header and mascot lookups only check that these views exist; the binding receives just
    // the root and the selection list.
    var sourceId = R.id.header_tv
    var vHeaderTv: TextView? = ViewBindings.findChildViewById(root, sourceId)
    if (vHeaderTv == null) {
      val missingId = root.resources.getResourceName(sourceId)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    sourceId = R.id.mascot_img
    var vMascotImg: AppCompatImageView? = ViewBindings.findChildViewById(root, sourceId)
    if (vMascotImg == null) {
      val missingId = root.resources.getResourceName(sourceId)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    sourceId = R.id.selection_lv
    var vSelectionLv: RecyclerView? = ViewBindings.findChildViewById(root, sourceId)
    if (vSelectionLv == null) {
      val missingId = root.resources.getResourceName(sourceId)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return FragmentBooklyhelpOnboardingBinding(root as ConstraintLayout, vSelectionLv)
  }

  public companion object {
    public val instance: DraletraHelpOnboardingInflater = DraletraHelpOnboardingInflater()
  }
}
