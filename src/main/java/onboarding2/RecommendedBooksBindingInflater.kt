/*
 * Builds the view binding for the recommended-books onboarding screen. It inflates the layout
 * unattached, optionally adds it to the given parent, and resolves each required child by ID. The
 * first missing view throws a NullPointerException naming its resource. The object is itself an
 * (inflater, parent, attach) function, so it can be handed to code that expects a binding factory.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingRecommendedBooksBinding
import com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding

object RecommendedBooksBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingRecommendedBooksBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): FragmentOnboardingRecommendedBooksBinding {
        // With attach set to false, the returned view is the layout root rather than the parent,
        // which the ConstraintLayout cast below depends on.
        val inflater2 = inflater.inflate(R.layout.fragment_onboarding_recommended_books, viewGroup, false)
        val isBinding = attachToParent
        if (isBinding) {
            // A null parent throws here when attachToParent is true.
            viewGroup!!.addView(inflater2)
        }
        val view = ViewBindings.findChildViewById<RecyclerView>(inflater2, R.id.books_rv) ?: throw NullPointerException("Missing required view with ID: ".plus(inflater2.resources.getResourceName(R.id.books_rv)))
        val view2 = ViewBindings.findChildViewById<TextView>(inflater2, R.id.continue_btn) ?: throw NullPointerException("Missing required view with ID: ".plus(inflater2.resources.getResourceName(R.id.continue_btn)))
        val view3 = ViewBindings.findChildViewById<TextView>(inflater2, R.id.empty_message) ?: throw NullPointerException("Missing required view with ID: ".plus(inflater2.resources.getResourceName(R.id.empty_message)))
        val view4 = ViewBindings.findChildViewById<ProgressBar>(inflater2, R.id.loading_progress) ?: throw NullPointerException("Missing required view with ID: ".plus(inflater2.resources.getResourceName(R.id.loading_progress)))
        // The question row is bound as a nested binding before the retry button is looked up,
        // matching its position in the constructor arguments.
        val questionBinding = IncludeOnboardingV2QuestionBinding.bind(
            ViewBindings.findChildViewById<View>(inflater2, R.id.question_row) ?: throw NullPointerException("Missing required view with ID: ".plus(inflater2.resources.getResourceName(R.id.question_row)))
        )
        val view5 = ViewBindings.findChildViewById<TextView>(inflater2, R.id.retry_button) ?: throw NullPointerException("Missing required view with ID: ".plus(inflater2.resources.getResourceName(R.id.retry_button)))
        // Arguments are positional: the root comes first, and the question binding sits between
        // the progress bar and the retry button.
        return FragmentOnboardingRecommendedBooksBinding(
            inflater2 as ConstraintLayout,
            view,
            view2,
            view3,
            view4,
            questionBinding,
            view5
        )
    }
}
