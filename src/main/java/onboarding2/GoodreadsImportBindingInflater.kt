/*
 * Builds the view binding for the Goodreads import onboarding screen. It inflates the layout
 * without attaching it, optionally adds it to the given parent, then looks up each required child
 * by ID. It hands those children, plus a nested question-row binding, to the binding's
 * constructor. The object is itself a function of (inflater, parent, attach), so it can be passed
 * wherever such an inflater function is expected. Lookups run in a fixed order, and the first
 * missing view aborts with a NullPointerException naming its resource.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2GoodreadsImportBinding
import com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding

object GoodreadsImportBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingV2GoodreadsImportBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): FragmentOnboardingV2GoodreadsImportBinding {
        // Passing the parent with attach set to false lets the parent supply layout params while
        // the returned view stays the layout's own root, which the cast below relies on.
        val inflater2 = inflater.inflate(R.layout.fragment_onboarding_v2_goodreads_import, viewGroup, false)
        val isBinding = attachToParent
        if (isBinding) {
            // When attachToParent is true, a null parent throws here, so callers must supply a
            // parent in that case.
            viewGroup!!.addView(inflater2)
        }
        // Each lookup either yields the typed child or throws at once, so a binding is never built
        // with a missing view.
        val view = ViewBindings.findChildViewById<TextView>(inflater2, R.id.continue_btn) ?: throw NullPointerException("Missing required view with ID: ".plus(inflater2.resources.getResourceName(R.id.continue_btn)))
        val view2 = ViewBindings.findChildViewById<TextView>(inflater2, R.id.import_books_btn) ?: throw NullPointerException("Missing required view with ID: ".plus(inflater2.resources.getResourceName(R.id.import_books_btn)))
        val view3 = ViewBindings.findChildViewById<LinearLayout>(inflater2, R.id.import_prompt_content) ?: throw NullPointerException("Missing required view with ID: ".plus(inflater2.resources.getResourceName(R.id.import_prompt_content)))
        // Required in the layout, but not kept in the binding.
        ViewBindings.findChildViewById<TextView>(inflater2, R.id.imported_books_body) ?: throw NullPointerException("Missing required view with ID: ".plus(inflater2.resources.getResourceName(R.id.imported_books_body)))
        val view4 = ViewBindings.findChildViewById<RecyclerView>(inflater2, R.id.imported_books_bottom_row) ?: throw NullPointerException("Missing required view with ID: ".plus(inflater2.resources.getResourceName(R.id.imported_books_bottom_row)))
        val view5 = ViewBindings.findChildViewById<LinearLayout>(inflater2, R.id.imported_books_content) ?: throw NullPointerException("Missing required view with ID: ".plus(inflater2.resources.getResourceName(R.id.imported_books_content)))
        val view6 = ViewBindings.findChildViewById<TextView>(inflater2, R.id.imported_books_count) ?: throw NullPointerException("Missing required view with ID: ".plus(inflater2.resources.getResourceName(R.id.imported_books_count)))
        val view7 = ViewBindings.findChildViewById<RecyclerView>(inflater2, R.id.imported_books_top_row) ?: throw NullPointerException("Missing required view with ID: ".plus(inflater2.resources.getResourceName(R.id.imported_books_top_row)))
        // The cast assumes the layout's root is a ConstraintLayout. Arguments are positional: the
        // root comes first, then the views in alphabetical order of their IDs, and the question
        // row comes last.
        return FragmentOnboardingV2GoodreadsImportBinding(
            inflater2 as ConstraintLayout,
            view,
            view2,
            view3,
            view4,
            view5,
            view6,
            view7,
            IncludeOnboardingV2QuestionBinding.bind(
                ViewBindings.findChildViewById<View>(inflater2, R.id.question_row) ?: throw NullPointerException("Missing required view with ID: ".plus(inflater2.resources.getResourceName(R.id.question_row)))
            )
        )
    }
}
