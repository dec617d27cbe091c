/*
 * Builds the binding for the meet-Bloo onboarding layout, whose root is a NestedScrollView. After
 * inflating and optionally attaching, it checks six child views in order, setting id before each
 * check so a failure reports the first one absent. The last three views are passed into the
 * binding, while the image and bubble views are only checked.
 */
package onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingMeetBlooBinding

object OnboardingMeetBlooInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingMeetBlooBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentOnboardingMeetBlooBinding {
        // Passing parent with attachToRoot false gives the root the parent's layout params without
        // adding it; the flag below decides whether it is added.
        val root = inflater.inflate(R.layout.fragment_onboarding_meet_bloo, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
    
        // Id of the view being checked, reported if it is missing
        var id = R.id.blooView
    
        if (ViewBindings.findChildViewById<ImageView>(root, R.id.blooView) != null) {
            id = R.id.bubbleBackground
    
            if (ViewBindings.findChildViewById<ImageView>(root, R.id.bubbleBackground) != null) {
                id = R.id.bubbleText
    
                if (ViewBindings.findChildViewById<TextView>(root, R.id.bubbleText) != null) {
                    id = R.id.nextBtn
    
                    // Kept in a local because this view, unlike the three above, is handed to the
                    // binding.
                    val confirmTv = ViewBindings.findChildViewById<TextView>(root, R.id.nextBtn)
                    if (confirmTv != null) {
                        id = R.id.skipBtn
    
                        val laterTv = ViewBindings.findChildViewById<TextView>(root, R.id.skipBtn)
                        if (laterTv != null) {
                            id = R.id.name_edt
    
                            val nameEdt = ViewBindings.findChildViewById<TextInputEditText>(root, R.id.name_edt)
                            if (nameEdt != null) {
                                // Fails with ClassCastException if the layout's root is not a
                                // NestedScrollView.
                                return FragmentOnboardingMeetBlooBinding(root as NestedScrollView, confirmTv, laterTv, nameEdt)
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
