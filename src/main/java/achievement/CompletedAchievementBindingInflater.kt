/*
 * Builds a DialogCompletedAchievementBinding from the completed-achievement dialog layout. invoke
 * inflates the layout and attaches it to the given parent only when asked. It then looks up each
 * required child by id in a fixed order and throws on the first one that is absent. The found
 * views are passed by position to the binding's constructor, together with a separate binding
 * built for the twinkles subtree, so a caller receives typed references instead of calling
 * findViewById again.
 */
package achievement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogCompletedAchievementBinding
import com.velrefen.draletra.databinding.TwinklesLayoutBinding

/**
 * Stateless singleton, so one instance can be passed wherever a (LayoutInflater, ViewGroup?,
 * Boolean) -> binding function is expected.
 */
object CompletedAchievementBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogCompletedAchievementBinding> {
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean
  ): DialogCompletedAchievementBinding {
    // attachToRoot is false here, so the parent only supplies layout params for the root; the view
    // is attached by hand below, and only when p3 is true.
    val root = p1.inflate(R.layout.dialog_completed_achievement, p2, false)
    if (p3) {
      // With p3 true and p2 null, the !! throws NullPointerException before any child lookup runs.
      p2!!.addView(root)
    }
    // The nullable cast turns only an absent id into null; a view of some other class under this
    // id throws ClassCastException instead of the message below.
    val viewachievementDescriptionTv = ViewBindings.findChildViewById(root, R.id.achievement_description_tv) as TextView?
    val viewId=com.twodoor.draletra.R.id.achievement_description_tv
    if (viewachievementDescriptionTv == null) {
      // getResourceName returns the full package:type/entry name, so the exception text names the
      // missing id rather than showing a bare integer.
      val missingId =
          root.resources.getResourceName(viewId)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewachievementImg = ViewBindings.findChildViewById(root, R.id.achievement_img) as
        ImageView?
    val viewId2=com.twodoor.draletra.R.id.achievement_img
    if (viewachievementImg == null) {
      val missingId =
          root.resources.getResourceName(viewId2)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewblueRegion = ViewBindings.findChildViewById(root, R.id.blueRegion) as
        FrameLayout?
    val viewId3=com.twodoor.draletra.R.id.blueRegion
    if (viewblueRegion == null) {
      val missingId =
          root.resources.getResourceName(viewId3)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewcloseBtn = ViewBindings.findChildViewById(root, R.id.closeBtn) as
        ImageView?
    val viewId4=com.twodoor.draletra.R.id.closeBtn
    if (viewcloseBtn == null) {
      val missingId =
          root.resources.getResourceName(viewId4)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewcompletedPlaceholder = ViewBindings.findChildViewById(root, R.id.completed_placeholder) as TextView?
    val viewId5=com.twodoor.draletra.R.id.completed_placeholder
    if (viewcompletedPlaceholder == null) {
      val missingId =
          root.resources.getResourceName(viewId5)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewcompletionDateView = ViewBindings.findChildViewById(root, R.id.completionDateView) as
        TextView?
    val viewId6=com.twodoor.draletra.R.id.completionDateView
    if (viewcompletionDateView == null) {
      val missingId =
          root.resources.getResourceName(viewId6)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewheaderTv = ViewBindings.findChildViewById(root, R.id.header_tv) as
        FrameLayout?
    val viewId7=com.twodoor.draletra.R.id.header_tv
    if (viewheaderTv == null) {
      val missingId =
          root.resources.getResourceName(viewId7)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewsubmitBtn = ViewBindings.findChildViewById(root, R.id.submitBtn) as
        TextView?
    val viewId8=com.twodoor.draletra.R.id.submitBtn
    if (viewsubmitBtn == null) {
      val missingId =
          root.resources.getResourceName(viewId8)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewtvAchievementName = ViewBindings.findChildViewById(root, R.id.tv_achievement_name) as
        TextView?
    val viewId9=com.twodoor.draletra.R.id.tv_achievement_name
    if (viewtvAchievementName == null) {
      val missingId =
          root.resources.getResourceName(viewId9)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // Kept as a plain View because it is the root of the twinkles subtree, which gets its own
    // binding next.
    val viewtwinkles: View? = ViewBindings.findChildViewById(root, R.id.twinkles)
    val viewId10=com.twodoor.draletra.R.id.twinkles
    if (viewtwinkles == null) {
      val missingId =
          root.resources.getResourceName(viewId10)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // The nested binding is built from this subtree and reaches the dialog binding as a single
    // argument.
    val bindingtwinkles = TwinklesLayoutBinding.bind(viewtwinkles)
    // The cast throws ClassCastException unless the layout's top element is a ConstraintLayout,
    // and the arguments are positional, so their order must match the constructor's parameter
    // order.
    return DialogCompletedAchievementBinding(
root as ConstraintLayout,
    viewachievementDescriptionTv,
    viewachievementImg,
    viewblueRegion,
    viewcloseBtn,
    viewcompletionDateView,
    viewheaderTv,
    viewsubmitBtn,
    viewtvAchievementName,
    bindingtwinkles,
    )
  }
}
