/*
 * Builds the view binding for the onboarding traffic-source question screen, either by inflating
 * its layout or by binding an existing root. bind requires the continue button, the options list,
 * its scroll container, the other_source container and edit text, and the included question row.
 * The first id it cannot find raises a NullPointerException naming it. The binding receives every
 * checked view except the scroll container.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2TrafficSourceBinding
import com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding

object TrafficSourceBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingV2TrafficSourceBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        get: Boolean,
    ): FragmentOnboardingV2TrafficSourceBinding {
        val layoutInflaterResId = R.layout.fragment_onboarding_v2_traffic_source
        // Inflated detached, so the parent's layout params apply without adding the view to the
        // parent.
        val layoutView = inflater.inflate(layoutInflaterResId, container, false)
        // Attaching needs a non-null container, enforced by the !!.
        if (get) {
            container!!.addView(layoutView)
        }
        return bind(layoutView)
    }


    fun bind(view: View) : FragmentOnboardingV2TrafficSourceBinding {
        val continueBtn = R.id.continue_btn
        var continueBtnView_continue_btn = ViewBindings.findChildViewById(view, continueBtn) as TextView?
            ?: throw missingView(view, continueBtn)
        val optionsRv = R.id.options_rv
        var recyclerViewView_options_rv = ViewBindings.findChildViewById(view, optionsRv) as RecyclerView?
            ?: throw missingView(view, optionsRv)
        val optionsScroll = R.id.options_scroll
        // options_scroll must be present and be a NestedScrollView, or bind throws. It is not
        // passed to the binding constructor.
        var scrollView_options_scroll = ViewBindings.findChildViewById(view, optionsScroll) as NestedScrollView?
            ?: throw missingView(view, optionsScroll)
        val otherSourceContainer = R.id.other_source_container
        var constraintLayoutView_other_source_container = ViewBindings.findChildViewById(view, otherSourceContainer) as ConstraintLayout?
            ?: throw missingView(view, otherSourceContainer)
        val otherSourceEt = R.id.other_source_et
        var editTextView_other_source_et = ViewBindings.findChildViewById(view, otherSourceEt) as EditText?
            ?: throw missingView(view, otherSourceEt)
        val questionRow = R.id.question_row
        var includeView_question_row = ViewBindings.findChildViewById(view, questionRow) as View?
            ?: throw missingView(view, questionRow)
        var view_question_row = IncludeOnboardingV2QuestionBinding.bind(includeView_question_row)
        // Positional order: root, continue button, list, other-source container, edit text,
        // question row binding.
        return FragmentOnboardingV2TrafficSourceBinding(
            view as ConstraintLayout,
            continueBtnView_continue_btn,
            recyclerViewView_options_rv,
            constraintLayoutView_other_source_container,
            editTextView_other_source_et, view_question_row,
        )
    }

    /**
     * Builds the failure with the id's package-qualified name; getResourceName throws
     * Resources.NotFoundException for an id that is not a resource.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
