/*
 * Inflates the friends onboarding layout and builds its binding after checking that four views
 * exist. invoke inflates detached, optionally adds the result to the container, then calls bind.
 * bind requires the body text, image, title and invite button. Only the root and the invite button
 * go into the binding; the other three lookups serve only as presence checks.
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
import com.velrefen.draletra.databinding.FragmentOnboardingV2FriendsBinding

object FriendsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingV2FriendsBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attached: Boolean
    ): FragmentOnboardingV2FriendsBinding {
        val view = inflater.inflate(R.layout.fragment_onboarding_v2_friends, container, false)
        // A true attached flag with a null container throws here.
        if (attached) container!!.addView(view)
        return bind(view)
    }
    public fun bind(rootView: View): FragmentOnboardingV2FriendsBinding {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        var id: Int
        missingId@ do {
            id = R.id.friends_body_tv
            val friendsBodyTv = ViewBindings.findChildViewById(rootView, id) as TextView?
            ?: break@missingId
            id = R.id.friends_img
            val friendsImg = ViewBindings.findChildViewById(rootView, id) as AppCompatImageView?
            ?: break@missingId
            id = R.id.friends_title_tv
            val friendsTitleTv = ViewBindings.findChildViewById(rootView, id) as TextView?
            ?: break@missingId
            id = R.id.invite_friends_btn
            val inviteFriendsBtn = ViewBindings.findChildViewById(rootView, id) as TextView?
            ?: break@missingId

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return FragmentOnboardingV2FriendsBinding(rootView as ConstraintLayout, inviteFriendsBtn)
        } while (false)
        // getResourceName yields the full package:type/entry form, so the message names the exact
        // id that was missing.
        val idName = rootView.getResources().getResourceName(id)
        val missingId = NullPointerException("Missing required view with ID: ".plus(idName))
        throw missingId
    }

}
