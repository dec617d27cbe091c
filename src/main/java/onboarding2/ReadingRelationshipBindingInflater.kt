/*
 * Inflates the reading-relationship onboarding layout and binds its continue button, options list
 * and included question row. invoke inflates detached, adds the view to the container only when
 * attached is true, and delegates to bind. bind looks up the three ids in order and binds the
 * question row through its own binding. It returns a binding holding the root and the three
 * results; the first missing id is reported by name.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2ReadingRelationshipBinding
import com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding

object ReadingRelationshipBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingV2ReadingRelationshipBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attached: Boolean,
    ): FragmentOnboardingV2ReadingRelationshipBinding {
        val view = inflater.inflate(R.layout.fragment_onboarding_v2_reading_relationship, container, false)
        // When attached is true the container must be non-null, or this throws.
        if (attached) container!!.addView(view)
        return bind(view)
    }

    public fun bind(rootView: View): FragmentOnboardingV2ReadingRelationshipBinding {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        var id: Int
        missingId@ do {
            id = R.id.continue_btn
            val continueBtn = ViewBindings.findChildViewById(rootView, id) as TextView? ?: break@missingId
            id = R.id.options_rv
            val optionsRv = ViewBindings.findChildViewById(rootView, id) as RecyclerView? ?: break@missingId
            id = R.id.question_row
            val questionRowView = ViewBindings.findChildViewById(rootView, id) as View? ?: break@missingId
            // The included row is bound only after its root view is found, so an absent
            // question_row is reported under its own id.
            val questionRow = IncludeOnboardingV2QuestionBinding.bind(questionRowView)

            return FragmentOnboardingV2ReadingRelationshipBinding(
                rootView as ConstraintLayout,
                continueBtn,
                optionsRv,
                questionRow,
            )
        } while (false)
        val idName = rootView.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(idName))
    }
}
