/*
 * Inflates the gift onboarding layout and wraps it in a binding that exposes only the root and the
 * continue button. invoke inflates detached, optionally attaches the view, and calls bind. bind
 * verifies eight ids in a fixed order and reports the first one that is absent. The order runs
 * from the body text through the gift amount row, amount text, diamond icon, label and headline to
 * the illustration.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2GiftBinding

object GiftBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingV2GiftBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attached: Boolean
    ): FragmentOnboardingV2GiftBinding {
        val view = inflater.inflate(R.layout.fragment_onboarding_v2_gift, container, false)
        if (attached) container!!.addView(view)
        return bind(view)
    }
    public fun bind(rootView: View): FragmentOnboardingV2GiftBinding {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        var id: Int
        missingId@ do {
            id = R.id.body_tv
            val bodyTv = ViewBindings.findChildViewById(rootView, id) as TextView?
            ?: break@missingId
            id = R.id.continue_btn
            val continueBtn = ViewBindings.findChildViewById(rootView, id) as TextView?
            ?: break@missingId
            // The row and the amount, diamond and label views are looked up only to require them;
            // none of their results reach the binding.
            id = R.id.gift_amount_row
            val giftRow = ViewBindings.findChildViewById(rootView, id) as LinearLayout?
                ?: break@missingId
            id = R.id.gift_amount_tv
            ViewBindings.findChildViewById(rootView, id) as TextView?
                ?: break@missingId
            id = R.id.gift_diamond_img
            ViewBindings.findChildViewById(rootView, id) as AppCompatImageView?
                ?: break@missingId
            id = R.id.gift_label_tv
            ViewBindings.findChildViewById(rootView, id) as TextView?
                ?: break@missingId
            id = R.id.headline_tv
            val headlineTv = ViewBindings.findChildViewById(rootView, id) as TextView?
            ?: break@missingId
            id = R.id.illustration_img
            ViewBindings.findChildViewById(rootView, id) as AppCompatImageView?
                ?: break@missingId

            // This is reached only once all eight lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return FragmentOnboardingV2GiftBinding(rootView as ConstraintLayout, continueBtn)
        } while (false)
        // id still holds the failed lookup; for example, a missing gift_label_tv is reported under
        // that resource name.
        val idName = rootView.getResources().getResourceName(id)
        val missingId = NullPointerException("Missing required view with ID: ".plus(idName))
        throw missingId
    }

}
