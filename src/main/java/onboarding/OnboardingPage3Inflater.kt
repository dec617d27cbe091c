/*
 * Builds the binding for the third onboarding page, which holds two NumberPickers. It inflates the
 * layout, optionally adds it to the parent, then checks nine child views in a fixed order,
 * including a Guideline. id always holds the view currently being checked, so a failure reports
 * the first missing one by resource name. Only the two pickers reach the binding.
 */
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

object OnboardingPage3Inflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboarding3Binding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentOnboarding3Binding {
        // Inflating against parent without attaching keeps the parent's layout params; adding
        // happens just below and needs a non-null parent when attachToParent is true.
        val root = inflater.inflate(R.layout.fragment_onboarding3, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
    
        // Id of the view being checked, reported if it is missing
        var id = R.id.containerView
    
        if (ViewBindings.findChildViewById<ImageView>(root, R.id.containerView) != null) {
            id = R.id.hourPicker
    
            // Stored in a local because it is handed to the binding later, unlike the labels and
            // images checked in between.
            val hourPicker = ViewBindings.findChildViewById<NumberPicker>(root, R.id.hourPicker)
            if (hourPicker != null) {
                id = R.id.hoursLabel
    
                if (ViewBindings.findChildViewById<TextView>(root, R.id.hoursLabel) != null) {
                    id = R.id.imageView
    
                    if (ViewBindings.findChildViewById<ImageView>(root, R.id.imageView) != null) {
                        id = R.id.minutePicker
    
                        val minutePicker = ViewBindings.findChildViewById<NumberPicker>(root, R.id.minutePicker)
                        if (minutePicker != null) {
                            id = R.id.minutesLabel
    
                            if (ViewBindings.findChildViewById<TextView>(root, R.id.minutesLabel) != null) {
                                id = R.id.subtitleView
    
                                if (ViewBindings.findChildViewById<TextView>(root, R.id.subtitleView) != null) {
                                    id = R.id.titleView
    
                                    if (ViewBindings.findChildViewById<TextView>(root, R.id.titleView) != null) {
                                        id = R.id.vertical_center_guide
    
                                        // Even the Guideline, which draws nothing, must be present
                                        // or the binding fails.
                                        if (ViewBindings.findChildViewById<Guideline>(root, R.id.vertical_center_guide) != null) {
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
    
        // Example: if hourPicker is found but hoursLabel is absent, id is hoursLabel here and the
        // message carries its resource name.
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
