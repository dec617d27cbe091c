/*
 * Inflates the onboarding superpower layout into its view binding, attaching it to the parent only
 * on request. First it checks four required children: the body text, the container image, the
 * header text and the image view. The first one absent ends the checks and throws a
 * NullPointerException with that view's resource name.
 */
package onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingSuperpowerBinding

object SuperpowerBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingSuperpowerBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentOnboardingSuperpowerBinding {
        val root = inflater.inflate(R.layout.fragment_onboarding_superpower, parent, false)

        if (attachToParent) {
            parent!!.addView(root)
        }
        // Every required view must exist; the last id looked up names the missing one.
        var id = R.id.body_tv
        if (ViewBindings.findChildViewById<TextView>(root, R.id.body_tv) != null) {
            id = R.id.containerView
            // Example: with body_tv present but containerView missing, id is containerView when
            // the checks stop, so that name is reported.
            if (ViewBindings.findChildViewById<ImageView>(root, R.id.containerView) != null) {
                id = R.id.header_tv
                if (ViewBindings.findChildViewById<TextView>(root, R.id.header_tv) != null) {
                    id = R.id.imageView
                    if (ViewBindings.findChildViewById<ImageView>(root, R.id.imageView) != null) {
                        // The binding receives only the root, cast to ConstraintLayout; the cast
                        // throws if the root has another type.
                        return FragmentOnboardingSuperpowerBinding(root as ConstraintLayout)
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
