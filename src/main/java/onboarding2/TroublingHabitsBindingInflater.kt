/*
 * Builds the view binding for the onboarding troubling-habits question screen, either by inflating
 * its layout or by binding an existing root. bind requires the continue button, the options list
 * and the included question row, in that order. The first id it cannot find raises a
 * NullPointerException naming it.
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
import com.velrefen.draletra.databinding.FragmentOnboardingV2TroublingHabitsBinding
import com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding

object TroublingHabitsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingV2TroublingHabitsBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        get: Boolean,
    ): FragmentOnboardingV2TroublingHabitsBinding {
        val layoutInflaterResId = R.layout.fragment_onboarding_v2_troubling_habits
        // With attachToRoot false, the parent only supplies layout params here.
        val layoutView = inflater.inflate(layoutInflaterResId, container, false)
        // The view is added by hand only on request, which requires a non-null container.
        if (get) {
            container!!.addView(layoutView)
        }
        return bind(layoutView)
    }


    /**
     * The question row is an include, so its root is found by id and bound whole by the shared
     * question binding.
     */
    fun bind(view: View) : FragmentOnboardingV2TroublingHabitsBinding {
        val continueBtn = R.id.continue_btn
        var continueBtnView_continue_btn = ViewBindings.findChildViewById(view, continueBtn) as TextView?
            ?: throw missingView(view, continueBtn)
        val optionsRv = R.id.options_rv
        var view_options_rv = ViewBindings.findChildViewById(view, optionsRv) as RecyclerView?
            ?: throw missingView(view, optionsRv)
        val questionRow = R.id.question_row
        var includeView_question_row = ViewBindings.findChildViewById(view, questionRow) as View?
            ?: throw missingView(view, questionRow)
        var view_question_row = IncludeOnboardingV2QuestionBinding.bind(includeView_question_row)
        // The root must be a ConstraintLayout; arguments follow the constructor's positional
        // order.
        return FragmentOnboardingV2TroublingHabitsBinding(
            view as ConstraintLayout,
            continueBtnView_continue_btn,
            view_options_rv,
            view_question_row,
        )
    }

    /**
     * The message carries the full resource name of the missing id, such as package:id/options_rv.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
