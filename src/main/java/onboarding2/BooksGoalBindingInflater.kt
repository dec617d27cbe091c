/*
 * Inflates the books-goal onboarding layout and checks that every view it needs is present before
 * wrapping the root in a binding. invoke inflates without attaching, adds the view to the
 * container itself only when asked, then hands the root to bind. bind looks up six ids in a fixed
 * order and binds the included stepper row. It builds the binding from the root, the continue
 * button and the stepper binding; the avatar, shelf image, scroll and headline lookups only
 * require those views to exist. The first absent id ends the search and is reported by its
 * resource name.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2BooksGoalBinding
import com.velrefen.draletra.databinding.IncludeOnboardingV2StepperBinding

object BooksGoalBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingV2BooksGoalBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attached: Boolean
    ): FragmentOnboardingV2BooksGoalBinding {
        // Passing the container while attachToRoot is false lets the inflater build layout params
        // for the root from the container without adding the view yet.
        val view = inflater.inflate(R.layout.fragment_onboarding_v2_books_goal, container, false)
        // When attached is true the container must be non-null; a null container throws here.
        if (attached) container!!.addView(view)
        return bind(view)
    }
    public fun bind(rootView: View): FragmentOnboardingV2BooksGoalBinding {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        var id: Int
        missingId@ do {
            id = R.id.avatar_img
            val avatarImg = ViewBindings.findChildViewById(rootView, id) as AppCompatImageView?
            ?: break@missingId
            id = R.id.book_shelf_img
            val bookShelfImg = ViewBindings.findChildViewById(rootView, id) as AppCompatImageView?
            ?: break@missingId
            id = R.id.continue_btn
            val continueBtn = ViewBindings.findChildViewById(rootView, id) as TextView?
            ?: break@missingId
            id = R.id.goal_content_scroll
            val goalContentScroll = ViewBindings.findChildViewById(rootView, id) as NestedScrollView?
            ?: break@missingId
            id = R.id.headline_tv
            val headlineTv = ViewBindings.findChildViewById(rootView, id) as TextView?
            ?: break@missingId
            id = R.id.stepper_row
            val stepperRowView = ViewBindings.findChildViewById(rootView, id) as View?
            ?: break@missingId
            val stepperRow = IncludeOnboardingV2StepperBinding.bind(stepperRowView)

            return FragmentOnboardingV2BooksGoalBinding(
                rootView as ConstraintLayout, continueBtn, stepperRow)
        } while (false)
        val idName = rootView.getResources().getResourceName(id)
        val missingId = NullPointerException("Missing required view with ID: ".plus(idName))
        throw missingId
    }
}
