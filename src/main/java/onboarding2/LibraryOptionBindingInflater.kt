/*
 * Builds the view binding for the onboarding screen where a library layout is picked, either by
 * inflating the layout or by binding a root that already exists. The three option rows and the
 * question row are included layouts, so bind finds each included root by id and passes it to its
 * own nested binding. The continue button and save-error text are plain children.
 * LibraryOptionStateCollector later reads the option rows, continueBtn and saveErrorTv from the
 * result.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2LibraryOptionBinding
import com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding
import com.velrefen.draletra.databinding.ItemOnboardingV2LibraryOptionBinding

object LibraryOptionBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingV2LibraryOptionBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        get: Boolean,
    ): FragmentOnboardingV2LibraryOptionBinding {
        val layoutInflaterResId = R.layout.fragment_onboarding_v2_library_option
        // Inflating without attaching keeps the parent's layout params and leaves the choice of
        // adding the view to the flag below.
        val layoutView = inflater.inflate(layoutInflaterResId, container, false)
        // A true flag with a null container fails on the !!.
        if (get) {
            container!!.addView(layoutView)
        }
        return bind(layoutView)
    }


    /**
     * The bookshelf, carousel and grid rows share one item binding type, so only their include ids
     * tell them apart. A missing id throws before any later lookup runs.
     */
    fun bind(view: View) : FragmentOnboardingV2LibraryOptionBinding {
        val bookshelfOption = R.id.bookshelf_option
        var includeView_bookshelf_option = ViewBindings.findChildViewById(view, bookshelfOption) as View?
            ?: throw missingView(view, bookshelfOption)
        var view_bookshelf_option = ItemOnboardingV2LibraryOptionBinding.bind(includeView_bookshelf_option)
        val carouselOption = R.id.carousel_option
        var includeView_carousel_option = ViewBindings.findChildViewById(view, carouselOption) as View?
            ?: throw missingView(view, carouselOption)
        var view_carousel_option = ItemOnboardingV2LibraryOptionBinding.bind(includeView_carousel_option)
        val continueBtn = R.id.continue_btn
        var continueBtnView_continue_btn = ViewBindings.findChildViewById(view, continueBtn) as TextView?
            ?: throw missingView(view, continueBtn)
        val gridOption = R.id.grid_option
        var includeView_grid_option = ViewBindings.findChildViewById(view, gridOption) as View?
            ?: throw missingView(view, gridOption)
        var view_grid_option = ItemOnboardingV2LibraryOptionBinding.bind(includeView_grid_option)
        val questionRow = R.id.question_row
        var includeView_question_row = ViewBindings.findChildViewById(view, questionRow) as View?
            ?: throw missingView(view, questionRow)
        var view_question_row = IncludeOnboardingV2QuestionBinding.bind(includeView_question_row)
        val saveErrorTv = R.id.save_error_tv
        var view_save_error_tv = ViewBindings.findChildViewById(view, saveErrorTv) as TextView?
            ?: throw missingView(view, saveErrorTv)
        // Arguments are positional and must follow the binding constructor's order: the continue
        // button sits between the carousel and grid options, and the question row comes just
        // before the error text.
        return FragmentOnboardingV2LibraryOptionBinding(
            view as ConstraintLayout,
            view_bookshelf_option,
            view_carousel_option, continueBtnView_continue_btn,
            view_grid_option, view_question_row,
            view_save_error_tv,
        )
    }

    /**
     * The message holds the package-qualified id name; an id that is not a resource makes
     * getResourceName throw Resources.NotFoundException.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
