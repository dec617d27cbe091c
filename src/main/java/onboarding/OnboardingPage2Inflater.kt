/*
 * Builds the binding for the second onboarding page, whose root is a ConstraintLayout. It inflates
 * the layout, optionally adds it to the parent, then checks six child views in order. id is
 * advanced before each lookup so the thrown NullPointerException names the first one missing. Only
 * the AutoCompleteTextView is passed to the binding.
 */
package onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputLayout
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboarding2Binding

object OnboardingPage2Inflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboarding2Binding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentOnboarding2Binding {
        val root = inflater.inflate(R.layout.fragment_onboarding2, parent, false)
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true but parent is null.
            parent!!.addView(root)
        }
    
        // Id of the view being checked, reported if it is missing
        var id = R.id.containerView
    
        if (ViewBindings.findChildViewById<ImageView>(root, R.id.containerView) != null) {
            id = R.id.imageView
    
            if (ViewBindings.findChildViewById<ImageView>(root, R.id.imageView) != null) {
                id = R.id.picker_text_input
    
                if (ViewBindings.findChildViewById<TextInputLayout>(root, R.id.picker_text_input) != null) {
                    id = R.id.pickerView
    
                    val pickerView = ViewBindings.findChildViewById<AutoCompleteTextView>(root, R.id.pickerView)
                    if (pickerView != null) {
                        id = R.id.subtitleView
    
                        if (ViewBindings.findChildViewById<TextView>(root, R.id.subtitleView) != null) {
                            id = R.id.titleView
    
                            if (ViewBindings.findChildViewById<TextView>(root, R.id.titleView) != null) {
                                // Only pickerView is stored; the other five views are verified to
                                // exist but not kept.
                                return FragmentOnboarding2Binding(root as ConstraintLayout, pickerView)
                            }
                        }
                    }
                }
            }
        }
    
        // Example: if containerView and imageView are found but picker_text_input is absent, id is
        // left at picker_text_input, so its full resource name is reported.
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
