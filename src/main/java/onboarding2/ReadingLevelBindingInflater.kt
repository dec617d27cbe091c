/*
 * Inflates the reading-level onboarding layout and binds it, throwing as soon as a required child
 * is missing. The continue button, options list and question row are looked up in that order, and
 * `id` keeps the current ID for the error. The included question row gets its own binding, which
 * is then passed into the outer one.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2ReadingLevelBinding
import com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding

/** Inlined inflater for [FragmentOnboardingV2ReadingLevelBinding]. */
object ReadingLevelBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingV2ReadingLevelBinding {
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnboardingV2ReadingLevelBinding {
    // Inflating with attachToParent false keeps the inflated root as the returned view, and
    // attaching is handled by the branch that follows.
    val view: android.view.View = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_reading_level, parent, false)
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here.
      parent!!.addView(view)
    }
    var id = R.id.continue_btn
    ViewBindings.findChildViewById<TextView>(view, id)?.let { continueBtn ->
      id = R.id.options_rv
      ViewBindings.findChildViewById<RecyclerView>(view, id)?.let { optionsRv ->
        id = R.id.question_row
        // The row is taken as a plain View and handed to the include binding, which binds its
        // inner views.
        val questionRow: android.view.View? = ViewBindings.findChildViewById(view, id)
        if (questionRow != null) {
          val binding_questionRow = IncludeOnboardingV2QuestionBinding.bind(questionRow)
          return FragmentOnboardingV2ReadingLevelBinding(view as ConstraintLayout, continueBtn, optionsRv,
              binding_questionRow)
        }
      }
    }
    // Reached when any lookup returns null, and the message names the resource in `id` at that
    // moment.
    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id)))
  }
}
