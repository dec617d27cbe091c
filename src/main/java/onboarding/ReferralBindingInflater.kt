/*
 * Inflates the onboarding referral layout into its view binding, after confirming that the body
 * text, header text and mascot image exist, in that order. The layout is attached to the parent
 * only when asked, and a missing view raises a NullPointerException carrying its resource name.
 */
package onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingReferralBinding

object ReferralBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingReferralBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentOnboardingReferralBinding {
        val root = inflater.inflate(R.layout.fragment_onboarding_referral, parent, false)

        if (attachToParent) {
            // Attaching requires a non-null parent, or the !! throws.
            parent!!.addView(root)
        }
        // Every required view must exist; the last id looked up names the missing one.
        var id = R.id.body_tv
        if (ViewBindings.findChildViewById<TextView>(root, R.id.body_tv) != null) {
            id = R.id.header_tv
            if (ViewBindings.findChildViewById<TextView>(root, R.id.header_tv) != null) {
                id = R.id.mascot_img
                if (ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.mascot_img) != null) {
                    // Only the root is passed; the three lookups just check presence. The cast
                    // throws if the root is not a ConstraintLayout.
                    return FragmentOnboardingReferralBinding(root as ConstraintLayout)
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
