package onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboarding3Binding

/**
 * Builds the page 3 binding. Only hourPicker and minutePicker are kept; the labels, images, texts
 * and guideline are checked just for presence.
 */
object OnboardingPage3Inflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboarding3Binding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentOnboarding3Binding {
        // Inflated unattached so that root is the inflated view itself rather than the parent.
        val root = inflater.inflate(R.layout.fragment_onboarding3, parent, false)
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent!!.addView(root)
        }
    
        // Id of the view being checked, reported if it is missing
        var id = R.id.containerView
    
        if (ViewBindings.a<ImageView>(R.id.containerView, root) != null) {
            id = R.id.hourPicker
    
            val hourPicker = ViewBindings.a<NumberPicker>(R.id.hourPicker, root)
            if (hourPicker != null) {
                id = R.id.hoursLabel
    
                if (ViewBindings.a<TextView>(R.id.hoursLabel, root) != null) {
                    id = R.id.imageView
    
                    if (ViewBindings.a<ImageView>(R.id.imageView, root) != null) {
                        id = R.id.minutePicker
    
                        val minutePicker = ViewBindings.a<NumberPicker>(R.id.minutePicker, root)
                        if (minutePicker != null) {
                            id = R.id.minutesLabel
    
                            if (ViewBindings.a<TextView>(R.id.minutesLabel, root) != null) {
                                id = R.id.subtitleView
    
                                if (ViewBindings.a<TextView>(R.id.subtitleView, root) != null) {
                                    id = R.id.titleView
    
                                    if (ViewBindings.a<TextView>(R.id.titleView, root) != null) {
                                        id = R.id.vertical_center_guide
    
                                        // The guideline is required too, so removing it from the
                                        // layout makes inflation throw even though the binding
                                        // never holds it.
                                        if (ViewBindings.a<Guideline>(R.id.vertical_center_guide, root) != null) {
                                            // Throws ClassCastException if the layout root is not
                                            // a ConstraintLayout.
                                            return FragmentOnboarding3Binding(root as ConstraintLayout, hourPicker, minutePicker)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
