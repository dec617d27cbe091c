/*
 * Builds the view binding for the onboarding welcome screen, either by inflating its layout or by
 * binding an existing root. bind checks seven ids in a fixed order, and each must resolve to a
 * child of the expected class. A missing id raises a NullPointerException naming it, and a wrong
 * class raises a ClassCastException. The binding itself receives only the root and the continue
 * button.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingWelcomeBinding

object WelcomeBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingWelcomeBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        get: Boolean,
    ): FragmentOnboardingWelcomeBinding {
        val layoutInflaterResId = R.layout.fragment_onboarding_welcome
        // The layout is inflated detached so the parent's layout params still apply.
        val layoutView = inflater.inflate(layoutInflaterResId, container, false)
        // Attaching on request requires a non-null container because of the !!.
        if (get) {
            container!!.addView(layoutView)
        }
        return bind(layoutView)
    }


    /**
     * Order matters only for which failure appears first: bloo_img is checked first and mascot
     * last.
     */
    fun bind(view: View) : FragmentOnboardingWelcomeBinding {
        val blooImg = R.id.bloo_img
        var imageViewView_bloo_img = ViewBindings.findChildViewById(view, blooImg) as AppCompatImageView?
            ?: throw missingView(view, blooImg)
        val bodyTv = R.id.body_tv
        var view_body_tv = ViewBindings.findChildViewById(view, bodyTv) as TextView?
            ?: throw missingView(view, bodyTv)
        val continueBtn = R.id.continue_btn
        var continueBtnView_continue_btn = ViewBindings.findChildViewById(view, continueBtn) as TextView?
            ?: throw missingView(view, continueBtn)
        val featuredImg = R.id.featured_img
        var imageViewView_featured_img = ViewBindings.findChildViewById(view, featuredImg) as AppCompatImageView?
            ?: throw missingView(view, featuredImg)
        val featuredTv = R.id.featured_tv
        var view_featured_tv = ViewBindings.findChildViewById(view, featuredTv) as TextView?
            ?: throw missingView(view, featuredTv)
        val headerTv = R.id.header_tv
        var view_header_tv = ViewBindings.findChildViewById(view, headerTv) as TextView?
            ?: throw missingView(view, headerTv)
        val mascot = R.id.mascot
        var imageViewView_mascot = ViewBindings.findChildViewById(view, mascot) as AppCompatImageView?
            ?: throw missingView(view, mascot)
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return FragmentOnboardingWelcomeBinding(
            view as ConstraintLayout,
            continueBtnView_continue_btn,
        )
    }

    /**
     * The name in the message is package-qualified; an id that is not a resource makes
     * getResourceName throw Resources.NotFoundException instead.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
