package app.addbook.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.checkbox.MaterialCheckBox
import com.makeramen.roundedimageview.RoundedImageView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAddBookBinding
import com.velrefen.draletra.databinding.IncludeBookSpineBinding
import com.velrefen.draletra.databinding.IsbnLayoutBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView
import com.velrefen.draletra.ui.customViews.LoadingButton
import com.willy.ratingbar.ScaleRatingBar

/**
 * Implements Function3 so it can be passed wherever a (LayoutInflater, ViewGroup?, Boolean) ->
 * DialogAddBookBinding inflate function is expected.
 */
object AddBookBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogAddBookBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): DialogAddBookBinding {
        // Inflated with attachToRoot false so the returned view is the layout root, not the
        // parent. The parent is still passed so the root's layout params are resolved against it.
        val root = p1.inflate(
            R.layout.dialog_add_book,
            p2,
            false
        )
        if (p3) {
            // If p3 is true, p2 must be non-null, or this throws a NullPointerException.
            p2!!.addView(root)
        }
        // Views are checked in layout order; the first missing one fails the inflation.
        ViewBindings.a<Barrier>(R.ViewIds.artworkBottom, root) ?: missingView(root, R.ViewIds.artworkBottom)
        // Each lookup that comes back null goes to missingView, which throws. Inflation never
        // returns a binding with a required view absent.
        val audioBookCb = ViewBindings.a<MaterialCheckBox>(R.ViewIds.audioBookCb, root)
            ?: missingView(root, R.ViewIds.audioBookCb)
        val authorInput = ViewBindings.a<EditText>(R.ViewIds.author_input, root)
            ?: missingView(root, R.ViewIds.author_input)
        val bookCoverImg = ViewBindings.a<RoundedImageView>(R.ViewIds.book_cover_img, root)
            ?: missingView(root, R.ViewIds.book_cover_img)
        val bookReadContainer = ViewBindings.a<ConstraintLayout>(R.ViewIds.book_read_container, root)
            ?: missingView(root, R.ViewIds.book_read_container)
        val bookSpineView = ViewBindings.a<View>(R.ViewIds.bookSpine, root)
            ?: missingView(root, R.ViewIds.bookSpine)
        // The included spine view is bound as its own binding. Its inner views are checked by
        // IncludeBookSpineBinding, not here.
        val bookSpine = IncludeBookSpineBinding.bind(bookSpineView)
        // The result is discarded, but the lookup still fails inflation when bookTypeOptions is
        // absent.
        ViewBindings.a<LinearLayout>(R.ViewIds.bookTypeOptions, root) ?: missingView(root, R.ViewIds.bookTypeOptions)
        val closeBtn = ViewBindings.a<ImageView>(R.ViewIds.closeBtn, root)
            ?: missingView(root, R.ViewIds.closeBtn)
        val collectionsInput = ViewBindings.a<TextView>(R.ViewIds.collections_input, root)
            ?: missingView(root, R.ViewIds.collections_input)
        ViewBindings.a<TextView>(R.ViewIds.coverLabel, root) ?: missingView(root, R.ViewIds.coverLabel)
        val currentlyReadingContainer = ViewBindings.a<ConstraintLayout>(R.ViewIds.currently_reading_container, root)
            ?: missingView(root, R.ViewIds.currently_reading_container)
        val ebookCb = ViewBindings.a<MaterialCheckBox>(R.ViewIds.ebook_cb, root)
            ?: missingView(root, R.ViewIds.ebook_cb)
        ViewBindings.a<Guideline>(R.ViewIds.end_guideline, root) ?: missingView(root, R.ViewIds.end_guideline)
        val finishDateInput = ViewBindings.a<EditText>(R.ViewIds.finish_date_input, root)
            ?: missingView(root, R.ViewIds.finish_date_input)
        ViewBindings.a<TextView>(R.ViewIds.finishDatePlaceholder, root)
            ?: missingView(root, R.ViewIds.finishDatePlaceholder)
        val genresInput = ViewBindings.a<TextView>(R.ViewIds.genres_input, root)
            ?: missingView(root, R.ViewIds.genres_input)
        ViewBindings.a<HeaderInsetsPaddingTextView>(R.ViewIds.header_tv, root)
            ?: missingView(root, R.ViewIds.header_tv)
        val hintsContainer = ViewBindings.a<View>(R.ViewIds.hints_container, root)
            ?: missingView(root, R.ViewIds.hints_container)
        // These three ids are looked up inside hintsContainer, not root, so they must live in the
        // included hints layout.
        ViewBindings.a<AppCompatImageView>(R.ViewIds.bloo_img, hintsContainer)
            ?: missingView(hintsContainer, R.ViewIds.bloo_img)
        ViewBindings.a<TextView>(R.ViewIds.hint_tv, hintsContainer)
            ?: missingView(hintsContainer, R.ViewIds.hint_tv)
        ViewBindings.a<TextView>(R.ViewIds.pages_container, hintsContainer)
            ?: missingView(hintsContainer, R.ViewIds.pages_container)
        // The included hints layout must have a ConstraintLayout root.
        hintsContainer as ConstraintLayout
        val isbnView = ViewBindings.a<View>(R.ViewIds.isbn_view, root)
            ?: missingView(root, R.ViewIds.isbn_view)
        // As with the spine, the ISBN include's own children are checked by
        // IsbnLayoutBinding.bind.
        val isbnViewBinding = IsbnLayoutBinding.bind(isbnView)
        val nameInput = ViewBindings.a<EditText>(R.ViewIds.name_input, root)
            ?: missingView(root, R.ViewIds.name_input)
        ViewBindings.a<TextView>(R.ViewIds.orPlaceHolder, root) ?: missingView(root, R.ViewIds.orPlaceHolder)
        val pagesCountPlaceHolder = ViewBindings.a<TextView>(R.ViewIds.pagesCountPlaceHolder, root)
            ?: missingView(root, R.ViewIds.pagesCountPlaceHolder)
        val pagesInput = ViewBindings.a<EditText>(R.ViewIds.pages_input, root)
            ?: missingView(root, R.ViewIds.pages_input)
        val pagesProgressInput = ViewBindings.a<EditText>(R.ViewIds.pagesProgressInput, root)
            ?: missingView(root, R.ViewIds.pagesProgressInput)
        val pastCb = ViewBindings.a<MaterialCheckBox>(R.ViewIds.pastCb, root)
            ?: missingView(root, R.ViewIds.pastCb)
        val physicalCb = ViewBindings.a<MaterialCheckBox>(R.ViewIds.physical_cb, root)
            ?: missingView(root, R.ViewIds.physical_cb)
        val plusSignView = ViewBindings.a<AppCompatTextView>(R.ViewIds.plusSignView, root)
            ?: missingView(root, R.ViewIds.plusSignView)
        val progressCb = ViewBindings.a<MaterialCheckBox>(R.ViewIds.progressCb, root)
            ?: missingView(root, R.ViewIds.progressCb)
        val progressPagesCb = ViewBindings.a<MaterialCheckBox>(R.ViewIds.progress_pages_cb, root)
            ?: missingView(root, R.ViewIds.progress_pages_cb)
        val progressPercentageCb = ViewBindings.a<MaterialCheckBox>(R.ViewIds.progress_percentage_cb, root)
            ?: missingView(root, R.ViewIds.progress_percentage_cb)
        val progressTypeGroup = ViewBindings.a<Group>(R.ViewIds.progress_type_group, root)
            ?: missingView(root, R.ViewIds.progress_type_group)
        ViewBindings.a<TextView>(R.ViewIds.progress_type_placeholder, root)
            ?: missingView(root, R.ViewIds.progress_type_placeholder)
        ViewBindings.a<TextView>(R.ViewIds.rateBookPlaceHolder, root)
            ?: missingView(root, R.ViewIds.rateBookPlaceHolder)
        val ratingBar = ViewBindings.a<ScaleRatingBar>(R.ViewIds.ratingBar, root)
            ?: missingView(root, R.ViewIds.ratingBar)
        ViewBindings.a<TextView>(R.ViewIds.required_tv, root) ?: missingView(root, R.ViewIds.required_tv)
        val saveBtn = ViewBindings.a<LoadingButton>(R.ViewIds.save_btn, root)
            ?: missingView(root, R.ViewIds.save_btn)
        ViewBindings.a<Barrier>(R.ViewIds.save_btn_barrier_top, root)
            ?: missingView(root, R.ViewIds.save_btn_barrier_top)
        val scanIsbn = ViewBindings.a<TextView>(R.ViewIds.scanIsbn, root)
            ?: missingView(root, R.ViewIds.scanIsbn)
        val searchBtn = ViewBindings.a<TextView>(R.ViewIds.searchBtn, root)
            ?: missingView(root, R.ViewIds.searchBtn)
        val searchCoverHintTv = ViewBindings.a<TextView>(R.ViewIds.search_cover_hint_tv, root)
            ?: missingView(root, R.ViewIds.search_cover_hint_tv)
        val startDateInput = ViewBindings.a<EditText>(R.ViewIds.start_date_input, root)
            ?: missingView(root, R.ViewIds.start_date_input)
        ViewBindings.a<TextView>(R.ViewIds.start_date_label, root) ?: missingView(root, R.ViewIds.start_date_label)
        ViewBindings.a<Guideline>(R.ViewIds.start_guideline, root) ?: missingView(root, R.ViewIds.start_guideline)

        // A ClassCastException is thrown here if the layout's root is not a ConstraintLayout.
        // Arguments are positional and must follow the constructor's parameter order.
        return DialogAddBookBinding(
            root as ConstraintLayout,
            audioBookCb,
            authorInput,
            bookCoverImg,
            bookReadContainer,
            bookSpine,
            closeBtn,
            collectionsInput,
            currentlyReadingContainer,
            ebookCb,
            finishDateInput,
            genresInput,
            isbnViewBinding,
            nameInput,
            pagesCountPlaceHolder,
            pagesInput,
            pagesProgressInput,
            pastCb,
            physicalCb,
            plusSignView,
            progressCb,
            progressPagesCb,
            progressPercentageCb,
            progressTypeGroup,
            ratingBar,
            saveBtn,
            scanIsbn,
            searchBtn,
            searchCoverHintTv,
            startDateInput
        )
    }
}

/**
 * The Nothing return type lets every "?: missingView(...)" branch type-check as non-null.
 * getResourceName throws Resources.NotFoundException for an id unknown to root's resources.
 */
private fun missingView(root: View, id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
