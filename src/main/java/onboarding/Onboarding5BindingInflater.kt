/*
 * Inflates the fifth onboarding layout and wraps it in its view binding, after checking that every
 * required child view exists. The layout is inflated unattached and added to the parent only when
 * asked. Each id is then looked up in a fixed order, and the first one missing becomes a
 * NullPointerException naming its resource. Only the root and four text views reach the binding;
 * the other lookups just confirm presence.
 */
package onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboarding5Binding

/**
 * A stateless singleton that fits anywhere a (LayoutInflater, ViewGroup?, Boolean) binding factory
 * is expected.
 */
object Onboarding5BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboarding5Binding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentOnboarding5Binding {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // which the ScrollView cast at the end relies on.
        val root = inflater.inflate(R.layout.fragment_onboarding5, parent, false)

        if (attachToParent) {
            // A null parent combined with attachToParent true throws here, before any lookup runs.
            parent!!.addView(root)
        }
        // Every required view must exist; the last id looked up names the missing one.
        var id = R.id.containerView
        if (ViewBindings.findChildViewById<ImageView>(root, R.id.containerView) != null) {
            id = R.id.goalOneDetail
            // Kept in a variable because the binding needs this view, while the image and title
            // lookups are only tested for null.
            val goalOneDetail = ViewBindings.findChildViewById<TextView>(root, R.id.goalOneDetail)
            if (goalOneDetail != null) {
                id = R.id.goalOneImage
                // Example: if goalOneImage is absent, id is left as goalOneImage when the checks
                // stop, so the exception names that resource.
                if (ViewBindings.findChildViewById<ImageView>(root, R.id.goalOneImage) != null) {
                    id = R.id.goalOneTitle
                    if (ViewBindings.findChildViewById<TextView>(root, R.id.goalOneTitle) != null) {
                        id = R.id.goalThreeDetail
                        val goalThreeDetail = ViewBindings.findChildViewById<TextView>(root, R.id.goalThreeDetail)
                        if (goalThreeDetail != null) {
                            id = R.id.goalThreeImage
                            if (ViewBindings.findChildViewById<ImageView>(root, R.id.goalThreeImage) != null) {
                                id = R.id.goalThreeTitle
                                if (ViewBindings.findChildViewById<TextView>(root, R.id.goalThreeTitle) != null) {
                                    id = R.id.goalTwoDetail
                                    val goalTwoDetail =
                                        ViewBindings.findChildViewById<TextView>(root, R.id.goalTwoDetail)
                                    if (goalTwoDetail != null) {
                                        id = R.id.goalTwoImage
                                        if (ViewBindings.findChildViewById<ImageView>(root, R.id.goalTwoImage) != null) {
                                            id = R.id.goalTwoTitle
                                            if (ViewBindings.findChildViewById<TextView>(root, R.id.goalTwoTitle) != null) {
                                                id = R.id.imageView
                                                if (ViewBindings.findChildViewById<ImageView>(root, R.id.imageView) != null) {
                                                    id = R.id.subtitleView
                                                    if (ViewBindings.findChildViewById<TextView>(root, R.id.subtitleView) != null) {
                                                        id = R.id.titleView
                                                        val titleView =
                                                            ViewBindings.findChildViewById<TextView>(root, R.id.titleView)
                                                        if (titleView != null) {
                                                            // The cast throws ClassCastException if the layout's
                                                            // root is not a ScrollView. Views are passed as
                                                            // root, then the goal one, three and two details,
                                                            // then the title.
                                                            return FragmentOnboarding5Binding(
                                                                root as ScrollView,
                                                                goalOneDetail,
                                                                goalThreeDetail,
                                                                goalTwoDetail,
                                                                titleView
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
        }
        // Reached only when a lookup fails, so id holds the missing view's id, and getResourceName
        // returns its package:type/name form.
        val resourceName = root.resources.getResourceName(id)
        // If attachToParent was true, root has already been added to the parent when this throws.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
