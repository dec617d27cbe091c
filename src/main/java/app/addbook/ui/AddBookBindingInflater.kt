/*
 * Inflates the add-book dialog layout, optionally attaches it to a parent, then resolves each
 * child view by id and assembles a DialogAddBookBinding from them. The single invoke method does
 * all the work in one pass. Each lookup either yields the view or calls missingView, which throws
 * a NullPointerException naming the resource, so the binding is only built when the whole tree
 * matches. Some lookups keep no result and serve only as presence checks. The book spine and ISBN
 * includes are handed to their own binding classes, which resolve their inner views.
 */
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
 * Implemented as a Function3 so it can be passed wherever a (LayoutInflater, ViewGroup?, Boolean)
 * -> DialogAddBookBinding factory is expected; as an object it holds no state, and every call
 * inflates a fresh view tree.
 */
object AddBookBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogAddBookBinding> {
    /**
     * p1 inflates, p2 is the optional parent and p3 says whether to attach to it; p3 true with a
     * null p2 fails at the !! below with a NullPointerException after inflation but before any
     * lookup.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): DialogAddBookBinding {
        // attachToRoot is false, so a non-null p2 only supplies layout params and the returned
        // view is the dialog's own root rather than the parent; attaching is done separately
        // below.
        val root = p1.inflate(
            R.layout.dialog_add_book,
            p2,
            false
        )
        if (p3) {
            p2!!.addView(root)
        }
        // Views are checked in layout order; the first missing one fails the inflation.
        ViewBindings.findChildViewById<Barrier>(root, R.id.artworkBottom) ?: missingView(root, R.id.artworkBottom)
        val audioBookCb = ViewBindings.findChildViewById<MaterialCheckBox>(root, R.id.audioBookCb)
            ?: missingView(root, R.id.audioBookCb)
        val authorInput = ViewBindings.findChildViewById<EditText>(root, R.id.author_input)
            ?: missingView(root, R.id.author_input)
        val bookCoverImg = ViewBindings.findChildViewById<RoundedImageView>(root, R.id.book_cover_img)
            ?: missingView(root, R.id.book_cover_img)
        val bookReadContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.book_read_container)
            ?: missingView(root, R.id.book_read_container)
        // The spine is an included layout, so it is found as a plain View and
        // IncludeBookSpineBinding.bind resolves its inner views.
        val bookSpineView = ViewBindings.findChildViewById<View>(root, R.id.bookSpine)
            ?: missingView(root, R.id.bookSpine)
        val bookSpine = IncludeBookSpineBinding.bind(bookSpineView)
        // The result is discarded because bookTypeOptions only has to exist; the same holds for
        // every lookup below whose value is not assigned to a val.
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.bookTypeOptions) ?: missingView(root, R.id.bookTypeOptions)
        val closeBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.closeBtn)
            ?: missingView(root, R.id.closeBtn)
        val collectionsInput = ViewBindings.findChildViewById<TextView>(root, R.id.collections_input)
            ?: missingView(root, R.id.collections_input)
        ViewBindings.findChildViewById<TextView>(root, R.id.coverLabel) ?: missingView(root, R.id.coverLabel)
        val currentlyReadingContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.currently_reading_container)
            ?: missingView(root, R.id.currently_reading_container)
        val ebookCb = ViewBindings.findChildViewById<MaterialCheckBox>(root, R.id.ebook_cb)
            ?: missingView(root, R.id.ebook_cb)
        ViewBindings.findChildViewById<Guideline>(root, R.id.end_guideline) ?: missingView(root, R.id.end_guideline)
        val finishDateInput = ViewBindings.findChildViewById<EditText>(root, R.id.finish_date_input)
            ?: missingView(root, R.id.finish_date_input)
        ViewBindings.findChildViewById<TextView>(root, R.id.finishDatePlaceholder)
            ?: missingView(root, R.id.finishDatePlaceholder)
        val genresInput = ViewBindings.findChildViewById<TextView>(root, R.id.genres_input)
            ?: missingView(root, R.id.genres_input)
        ViewBindings.findChildViewById<HeaderInsetsPaddingTextView>(root, R.id.header_tv)
            ?: missingView(root, R.id.header_tv)
        // The hints children are searched inside this container rather than from root and are only
        // checked, not kept; the container itself is never passed to the binding.
        val hintsContainer = ViewBindings.findChildViewById<View>(root, R.id.hints_container)
            ?: missingView(root, R.id.hints_container)
        // Passing hintsContainer to missingView only changes whose resources turn the id into a
        // name for the error message.
        ViewBindings.findChildViewById<AppCompatImageView>(hintsContainer, R.id.bloo_img)
            ?: missingView(hintsContainer, R.id.bloo_img)
        ViewBindings.findChildViewById<TextView>(hintsContainer, R.id.hint_tv)
            ?: missingView(hintsContainer, R.id.hint_tv)
        ViewBindings.findChildViewById<TextView>(hintsContainer, R.id.pages_container)
            ?: missingView(hintsContainer, R.id.pages_container)
        // The included hints layout must have a ConstraintLayout root.
        hintsContainer as ConstraintLayout
        // As with the spine, the ISBN include goes through IsbnLayoutBinding, and that binding
        // object, not the raw view, is handed to DialogAddBookBinding.
        val isbnView = ViewBindings.findChildViewById<View>(root, R.id.isbn_view)
            ?: missingView(root, R.id.isbn_view)
        val isbnViewBinding = IsbnLayoutBinding.bind(isbnView)
        val nameInput = ViewBindings.findChildViewById<EditText>(root, R.id.name_input)
            ?: missingView(root, R.id.name_input)
        ViewBindings.findChildViewById<TextView>(root, R.id.orPlaceHolder) ?: missingView(root, R.id.orPlaceHolder)
        val pagesCountPlaceHolder = ViewBindings.findChildViewById<TextView>(root, R.id.pagesCountPlaceHolder)
            ?: missingView(root, R.id.pagesCountPlaceHolder)
        val pagesInput = ViewBindings.findChildViewById<EditText>(root, R.id.pages_input)
            ?: missingView(root, R.id.pages_input)
        val pagesProgressInput = ViewBindings.findChildViewById<EditText>(root, R.id.pagesProgressInput)
            ?: missingView(root, R.id.pagesProgressInput)
        val pastCb = ViewBindings.findChildViewById<MaterialCheckBox>(root, R.id.pastCb)
            ?: missingView(root, R.id.pastCb)
        val physicalCb = ViewBindings.findChildViewById<MaterialCheckBox>(root, R.id.physical_cb)
            ?: missingView(root, R.id.physical_cb)
        val plusSignView = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.plusSignView)
            ?: missingView(root, R.id.plusSignView)
        val progressCb = ViewBindings.findChildViewById<MaterialCheckBox>(root, R.id.progressCb)
            ?: missingView(root, R.id.progressCb)
        val progressPagesCb = ViewBindings.findChildViewById<MaterialCheckBox>(root, R.id.progress_pages_cb)
            ?: missingView(root, R.id.progress_pages_cb)
        val progressPercentageCb = ViewBindings.findChildViewById<MaterialCheckBox>(root, R.id.progress_percentage_cb)
            ?: missingView(root, R.id.progress_percentage_cb)
        val progressTypeGroup = ViewBindings.findChildViewById<Group>(root, R.id.progress_type_group)
            ?: missingView(root, R.id.progress_type_group)
        ViewBindings.findChildViewById<TextView>(root, R.id.progress_type_placeholder)
            ?: missingView(root, R.id.progress_type_placeholder)
        ViewBindings.findChildViewById<TextView>(root, R.id.rateBookPlaceHolder)
            ?: missingView(root, R.id.rateBookPlaceHolder)
        val ratingBar = ViewBindings.findChildViewById<ScaleRatingBar>(root, R.id.ratingBar)
            ?: missingView(root, R.id.ratingBar)
        ViewBindings.findChildViewById<TextView>(root, R.id.required_tv) ?: missingView(root, R.id.required_tv)
        val saveBtn = ViewBindings.findChildViewById<LoadingButton>(root, R.id.save_btn)
            ?: missingView(root, R.id.save_btn)
        ViewBindings.findChildViewById<Barrier>(root, R.id.save_btn_barrier_top)
            ?: missingView(root, R.id.save_btn_barrier_top)
        val scanIsbn = ViewBindings.findChildViewById<TextView>(root, R.id.scanIsbn)
            ?: missingView(root, R.id.scanIsbn)
        val searchBtn = ViewBindings.findChildViewById<TextView>(root, R.id.searchBtn)
            ?: missingView(root, R.id.searchBtn)
        val searchCoverHintTv = ViewBindings.findChildViewById<TextView>(root, R.id.search_cover_hint_tv)
            ?: missingView(root, R.id.search_cover_hint_tv)
        val startDateInput = ViewBindings.findChildViewById<EditText>(root, R.id.start_date_input)
            ?: missingView(root, R.id.start_date_input)
        ViewBindings.findChildViewById<TextView>(root, R.id.start_date_label) ?: missingView(root, R.id.start_date_label)
        // This is the last presence check; reaching the return means every required view was
        // found.
        ViewBindings.findChildViewById<Guideline>(root, R.id.start_guideline) ?: missingView(root, R.id.start_guideline)

        // Arguments are positional and must follow the constructor's parameter order. Several
        // share a type, such as the seven MaterialCheckBox values, so a swap would still compile
        // and wire the wrong view. The root cast throws ClassCastException if the layout's root is
        // not a ConstraintLayout.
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
 * Returns Nothing so each elvis branch above types its lookup as non-null. getResourceName gives
 * the package:type/entry form for the message, and it throws Resources.NotFoundException itself if
 * the id is unknown to root's resources.
 */
private fun missingView(root: View, id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
