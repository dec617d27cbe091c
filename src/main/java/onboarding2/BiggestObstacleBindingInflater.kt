/*
 * Inflates the biggest-obstacle onboarding layout and binds it, failing fast when a required child
 * is missing. The lookups run in the order continue button, options list, question row, and `id`
 * records the current one for the error message. The question row is an included layout, so it is
 * wrapped in its own binding before the outer binding is built.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2BiggestObstacleBinding
import com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding

/** Inlined inflater for [FragmentOnboardingV2BiggestObstacleBinding]. */
object BiggestObstacleBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingV2BiggestObstacleBinding {
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnboardingV2BiggestObstacleBinding {
    // The layout is inflated unattached so the returned view is its own root, and it is added to
    // the parent only when attachToParent is true.
    val view: android.view.View = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_biggest_obstacle, parent, false)
    if (attachToParent) {
      parent!!.addView(view)
    }
    var id = R.id.continue_btn
    ViewBindings.findChildViewById<TextView>(view, id)?.let { continueBtn ->
      id = R.id.options_rv
      ViewBindings.findChildViewById<RecyclerView>(view, id)?.let { optionsRv ->
        id = R.id.question_row
        // The included row is fetched as a plain View because
        // IncludeOnboardingV2QuestionBinding.bind, not this method, maps its inner children.
        val questionRow: android.view.View? = ViewBindings.findChildViewById(view, id)
        if (questionRow != null) {
          val binding_questionRow = IncludeOnboardingV2QuestionBinding.bind(questionRow)
          return FragmentOnboardingV2BiggestObstacleBinding(view as ConstraintLayout, continueBtn, optionsRv,
              binding_questionRow)
        }
      }
    }
    // Any null lookup ends here, and `id` names the first view that was not found.
    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id)))
  }
}
