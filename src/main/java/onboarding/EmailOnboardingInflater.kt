/*
 * Inflates the email onboarding layout into its binding and can be used as a function of inflater,
 * optional parent and attach flag. The root is inflated without attaching and added to the parent
 * only when requested. Four children are checked in order, and the first missing one stops
 * inflation with an exception that carries its resource name.
 */
package onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingEmailBinding

class EmailOnboardingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentOnboardingEmailBinding> {
  public override operator fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean,
  ): FragmentOnboardingEmailBinding {
    val root: View = p1.inflate(R.layout.fragment_onboarding_email, p2, false)
    if (p3) {
      p2!!.addView(root)
    }
    var sourceId: Int = R.id.body_tv
    var vBodyTv: TextView? = ViewBindings.findChildViewById(root, sourceId)
    if (vBodyTv == null) {
      // getResourceName returns the full package:type/entry name, so the message points at the
      // exact id.
      val missingId: String = root.resources.getResourceName(sourceId)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    sourceId = R.id.header_tv
    var vHeaderTv: TextView? = ViewBindings.findChildViewById(root, sourceId)
    if (vHeaderTv == null) {
      val missingId: String = root.resources.getResourceName(sourceId)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    sourceId = R.id.mascot_img
    var vMascotImg: AppCompatImageView? = ViewBindings.findChildViewById(root, sourceId)
    if (vMascotImg == null) {
      val missingId: String = root.resources.getResourceName(sourceId)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // Of the four checked views, only this text field reaches the binding;
    // OnboardingNextClickListener reads the typed email from it.
    sourceId = R.id.name_edt
    var vNameEdt: TextInputEditText? = ViewBindings.findChildViewById(root, sourceId)
    if (vNameEdt == null) {
      val missingId: String = root.resources.getResourceName(sourceId)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    return FragmentOnboardingEmailBinding(root as ConstraintLayout, vNameEdt)
  }

  public companion object {
    /**
     * The class holds no fields, so one shared instance can serve every inflation.
     */
    public val instance: EmailOnboardingInflater = EmailOnboardingInflater()
  }
}
