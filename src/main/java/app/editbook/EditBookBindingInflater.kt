/*
 * Inflates the edit-book dialog layout and builds its DialogEditBookBinding by finding each
 * required child view by ID and casting it to its expected widget type. The singleton object is
 * itself a function value of inflater, parent and attach flag, so it can be passed wherever such a
 * binding factory is expected. It inflates, attaches if asked, and then hands the root to the
 * private bind function. A missing view stops binding with a NullPointerException naming the
 * resource, and a view of another type fails its cast.
 */
package app.editbook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import com.google.android.material.checkbox.MaterialCheckBox
import com.makeramen.roundedimageview.RoundedImageView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogEditBookBinding
import com.velrefen.draletra.databinding.IncludeBookSpineBinding
import com.velrefen.draletra.ui.customViews.LoadingButton
import com.willy.ratingbar.ScaleRatingBar

object EditBookBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogEditBookBinding {
    /**
     * Inflates without attaching and adds the root afterward; when attachToParent is true, a null
     * parent throws at the !! before any binding happens.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogEditBookBinding {
        val root = inflater.inflate(R.layout.dialog_edit_book, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        return bind(root)
    }
}

private fun bind(rootView: View): DialogEditBookBinding {
    // Searches below rootView for the ID and throws a NullPointerException carrying the resource
    // name when nothing is found, so the layout and this code must keep the same IDs.
    fun requireViewById(id: Int): View =
        ViewBindings.findChildViewById(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    // Views are looked up in layout order; placeholders are only required to exist
    val bookAuthorInput = requireViewById(R.id.bookAuthorInput) as EditText
    val bookCoverImg = requireViewById(R.id.book_cover_img) as RoundedImageView
    val bookNameInput = requireViewById(R.id.bookNameInput) as EditText
    // The included spine layout is checked through its own binding, but only its root view is kept
    // in the dialog binding.
    val bookSpine = IncludeBookSpineBinding.bind(requireViewById(R.id.bookSpine))
    val closeBtn = requireViewById(R.id.closeBtn) as ImageView
    val collection = requireViewById(R.id.collectionInput) as TextView
    val currentProgressInput = requireViewById(R.id.current_progress_input) as EditText
    val ebookCb = requireViewById(R.id.ebook_cb) as MaterialCheckBox
    val endDateInput = requireViewById(R.id.end_date_input) as TextView
    requireViewById(R.id.end_date_placeholder)
    val finishedStateGroup = requireViewById(R.id.finished_state_group) as Group
    val genresInput = requireViewById(R.id.genres_input) as TextView
    requireViewById(R.id.header_tv)
    val pagesCb = requireViewById(R.id.pagesCb) as MaterialCheckBox
    val pagesCountInput = requireViewById(R.id.pagesCountInput) as EditText
    val percentageCb = requireViewById(R.id.percentageCb) as MaterialCheckBox
    val physicalCb = requireViewById(R.id.physical_cb) as MaterialCheckBox
    requireViewById(R.id.rateBookPlaceHolder)
    val ratingBar = requireViewById(R.id.ratingBar) as ScaleRatingBar
    val saveBtn = requireViewById(R.id.save_btn) as LoadingButton
    val searchCoverHintTv = requireViewById(R.id.search_cover_hint_tv) as TextView
    val startDateInput = requireViewById(R.id.start_date_input) as TextView
    requireViewById(R.id.start_date_placeholder)

    // The root must be a ConstraintLayout or the cast throws. Arguments go by position in
    // constructor order, and several share a type such as EditText, TextView or MaterialCheckBox,
    // so a swap would still compile.
    return DialogEditBookBinding(
        rootView as ConstraintLayout,
        bookAuthorInput,
        bookCoverImg,
        bookNameInput,
        bookSpine.root,
        closeBtn,
        collection,
        currentProgressInput,
        ebookCb,
        endDateInput,
        finishedStateGroup,
        genresInput,
        pagesCb,
        pagesCountInput,
        percentageCb,
        physicalCb,
        ratingBar,
        saveBtn,
        searchCoverHintTv,
        startDateInput,
    )
}
