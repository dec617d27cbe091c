/*
 * Inflates the main onboarding screen and returns its binding; the screen hosts the page pager,
 * its dot indicator and the skip and continue controls. It follows the same pattern as the other
 * inflaters. It inflates detached, attaches manually on request, then resolves each required child
 * and throws a NullPointerException naming the first one missing. OnboardingNextClickListener
 * drives this binding when it hides skip, relabels continue and moves the pager.
 */
package onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingBinding
import com.velrefen.draletra.helpers.NonSwipeableViewPager
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

class OnboardingBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentOnboardingBinding> {
  public override operator fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean,
  ): FragmentOnboardingBinding {
    val root: View = p1.inflate(R.layout.fragment_onboarding, p2, false)
    if (p3) {
      // Reached only when p3 is true; a null parent then throws at p2!!.
      p2!!.addView(root)
    }
    var sourceId: Int = R.id.continueBtn
    var vContinueBtn: TextView? = ViewBindings.findChildViewById(root, sourceId)
    if (vContinueBtn == null) {
      val missingId: String = root.resources.getResourceName(sourceId)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // The inset container must exist for inflation to succeed, but it is not passed to the binding
    // constructor.
    sourceId = R.id.indicator_container
    var vIndicatorContainer: TopBarInsetPaddingLayout? = ViewBindings.findChildViewById(root, sourceId)
    if (vIndicatorContainer == null) {
      val missingId: String = root.resources.getResourceName(sourceId)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    sourceId = R.id.skip_tv
    var vSkipTv: TextView? = ViewBindings.findChildViewById(root, sourceId)
    if (vSkipTv == null) {
      val missingId: String = root.resources.getResourceName(sourceId)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    sourceId = R.id.viewPager
    var vViewPager: NonSwipeableViewPager? = ViewBindings.findChildViewById(root, sourceId)
    if (vViewPager == null) {
      val missingId: String = root.resources.getResourceName(sourceId)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    sourceId = R.id.view_pager_indicator
    var vViewPagerIndicator: WormDotsIndicator? = ViewBindings.findChildViewById(root, sourceId)
    if (vViewPagerIndicator == null) {
      val missingId: String = root.resources.getResourceName(sourceId)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // Arguments are positional and must match the binding constructor's order: root, continue
    // button, skip text, pager, indicator.
    return FragmentOnboardingBinding(root as ConstraintLayout, vContinueBtn, vSkipTv, vViewPager,
        vViewPagerIndicator)
  }

  public companion object {
    public val instance: OnboardingBindingInflater = OnboardingBindingInflater()
  }
}
