/*
 * Builds the binding for the lose-money onboarding layout. It inflates the layout, optionally
 * attaches it to the parent, then checks four child views in a fixed order before wrapping the
 * root. If a check fails, the exception names the first missing view by its resource name.
 */
package onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingLosemoneyBinding

object OnboardingLoseMoneyInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingLosemoneyBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentOnboardingLosemoneyBinding {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params;
        // attaching is done by hand below.
        val root = inflater.inflate(R.layout.fragment_onboarding_losemoney, parent, false)
        if (attachToParent) {
            // A true flag with a null parent fails here with a NullPointerException.
            parent!!.addView(root)
        }
    
        // Id of the view being checked, reported if it is missing
        var id = R.id.body_tv
    
        if (ViewBindings.findChildViewById<TextView>(root, R.id.body_tv) != null) {
            id = R.id.containerView
    
            if (ViewBindings.findChildViewById<ImageView>(root, R.id.containerView) != null) {
                id = R.id.header_tv
    
                if (ViewBindings.findChildViewById<TextView>(root, R.id.header_tv) != null) {
                    id = R.id.imageView
    
                    if (ViewBindings.findChildViewById<ImageView>(root, R.id.imageView) != null) {
                        // The binding holds only the root; the four views are checked for presence
                        // but not kept.
                        return FragmentOnboardingLosemoneyBinding(root as ConstraintLayout)
                    }
                }
            }
        }
    
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
