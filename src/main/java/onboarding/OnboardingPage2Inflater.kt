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

/**
 * Builds the page 2 binding. Only pickerView is kept; the other views are checked just so
 * inflation fails early if one is absent.
 */
object OnboardingPage2Inflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboarding2Binding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentOnboarding2Binding {
        // Inflated unattached so that root is the inflated view itself. With attach set, inflate
        // would return the parent instead.
        val root = inflater.inflate(R.layout.fragment_onboarding2, parent, false)
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent!!.addView(root)
        }
    
        // Id of the view being checked, reported if it is missing
        var id = R.id.containerView
    
        // Checks run in a fixed order and id is set before each one, so the error names the first
        // view that is missing.
        if (ViewBindings.a<ImageView>(R.id.containerView, root) != null) {
            id = R.id.imageView
    
            if (ViewBindings.a<ImageView>(R.id.imageView, root) != null) {
                id = R.id.picker_text_input
    
                if (ViewBindings.a<TextInputLayout>(R.id.picker_text_input, root) != null) {
                    id = R.id.pickerView
    
                    val pickerView = ViewBindings.a<AutoCompleteTextView>(R.id.pickerView, root)
                    if (pickerView != null) {
                        id = R.id.subtitleView
    
                        if (ViewBindings.a<TextView>(R.id.subtitleView, root) != null) {
                            id = R.id.titleView
    
                            if (ViewBindings.a<TextView>(R.id.titleView, root) != null) {
                                return FragmentOnboarding2Binding(root as ConstraintLayout, pickerView)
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
