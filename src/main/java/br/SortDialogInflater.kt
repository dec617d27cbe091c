/*
 * Inflates the sort dialog layout and builds a SortDialogBinding from its child views, shaped as
 * the inflate function that view binding helpers accept. Each required child is looked up in a
 * fixed order inside nested null checks, and the id variable always holds the last id tried. When
 * a lookup fails, control falls out of the nesting to the end, where that id is turned into its
 * resource name for the error message. Included layouts are wrapped in their own binding classes
 * before everything is passed to the constructor.
 */
package br

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.BookSortDialogItemBinding
import com.velrefen.draletra.databinding.IncludeLibraryViewOptionsBinding
import com.velrefen.draletra.databinding.SortDialogBinding

/**
 * Implementing the function type lets this object be passed wherever a (LayoutInflater,
 * ViewGroup?, Boolean) -> SortDialogBinding is expected.
 */
object SortDialogInflater : (LayoutInflater, ViewGroup?, Boolean) -> SortDialogBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SortDialogBinding {
        // Inflating with attachToRoot false returns the layout's own root instead of the parent,
        // which the child lookups and the ConstraintLayout cast rely on; the parent still supplies
        // layout parameters.
        val root = inflater.inflate(R.layout.sort_dialog, parent, false)
        if (attachToParent) {
            // Asking to attach requires a non-null parent; a null one throws NullPointerException
            // here.
            parent!!.addView(root)
        }

        // Assigned only on the failure path, after the nested lookups stop at the first missing
        // view.
        var missingId: String

        // Updated before every lookup so that, on failure, it names exactly the view that was not
        // found.
        var id = R.id.closeBtn
        // findChildViewById searches the children of root and returns null when no child has the
        // id, which sends control to the error at the end.
        val closeBtn = ViewBindings.findChildViewById<AppCompatImageButton>(root, id)
        if (closeBtn != null) {
            id = R.id.contentScroll
            val contentScroll = ViewBindings.findChildViewById<NestedScrollView>(root, id)
            if (contentScroll != null) {
                id = R.id.dnf_switch
                val dnfSwitch = ViewBindings.findChildViewById<SwitchCompat>(root, id)
                if (dnfSwitch != null) {
                    id = R.id.hideFinishedSw
                    val hideFinishedSw = ViewBindings.findChildViewById<SwitchCompat>(root, id)
                    if (hideFinishedSw != null) {
                        id = R.id.hideUnstartedSw
                        val hideUnstartedSw = ViewBindings.findChildViewById<SwitchCompat>(root, id)
                        if (hideUnstartedSw != null) {
                            id = R.id.library_view_options
                            val libraryViewOptionsView = ViewBindings.findChildViewById<View>(root, id)
                            if (libraryViewOptionsView != null) {
                                // The included view options layout gets its own binding, built
                                // from the found include root.
                                val libraryViewOptions = IncludeLibraryViewOptionsBinding.bind(libraryViewOptionsView)
                                id = R.id.optionsCard
                                val optionsCard = ViewBindings.findChildViewById<LinearLayout>(root, id)
                                if (optionsCard != null) {
                                    id = R.id.selectBtn
                                    val selectBtn = ViewBindings.findChildViewById<TextView>(root, id)
                                    if (selectBtn != null) {
                                        id = R.id.sort_add_date
                                        val sortAddDateView = ViewBindings.findChildViewById<View>(root, id)
                                        if (sortAddDateView != null) {
                                            // The five sort rows share one item layout, so each
                                            // found row is bound separately with
                                            // BookSortDialogItemBinding.
                                            val sortAddDate = BookSortDialogItemBinding.bind(sortAddDateView)
                                            id = R.id.sort_author_name
                                            val authorNameView = ViewBindings.findChildViewById<View>(root, id)
                                            if (authorNameView != null) {
                                                val authorName = BookSortDialogItemBinding.bind(authorNameView)
                                                id = R.id.sort_book_name
                                                val sortBookNameView = ViewBindings.findChildViewById<View>(root, id)
                                                if (sortBookNameView != null) {
                                                    val sortBookName = BookSortDialogItemBinding.bind(sortBookNameView)
                                                    id = R.id.sort_finished_date
                                                    val sortFinishView = ViewBindings.findChildViewById<View>(root, id)
                                                    if (sortFinishView != null) {
                                                        val sortFinishedDate = BookSortDialogItemBinding.bind(sortFinishView)
                                                        id = R.id.sort_start_date
                                                        val sortStartView = ViewBindings.findChildViewById<View>(root, id)
                                                        if (sortStartView != null) {
                                                            val sortStartDate = BookSortDialogItemBinding.bind(sortStartView)
                                                            id = R.id.sort_unavailable
                                                            val sortUnavailable = ViewBindings.findChildViewById<TextView>(root, id)
                                                            if (sortUnavailable != null) {
                                                                // This id comes from the com.parse package's R class
                                                                // rather than the app's, so the lookup matches
                                                                // whichever view in sort_dialog has that resource
                                                                // id.
                                                                id = com.parse.R.id.title
                                                                val title = ViewBindings.findChildViewById<TextView>(root, id)
                                                                if (title != null) {
                                                                    // The root cast throws ClassCastException if
                                                                    // sort_dialog's top-level view is not a
                                                                    // ConstraintLayout; the arguments follow the binding
                                                                    // constructor's parameter order.
                                                                    return SortDialogBinding(
                                                                        root as ConstraintLayout,
                                                                        closeBtn,
                                                                        dnfSwitch,
                                                                        hideFinishedSw,
                                                                        hideUnstartedSw,
                                                                        libraryViewOptions,
                                                                        optionsCard,
                                                                        selectBtn,
                                                                        sortAddDate,
                                                                        authorName,
                                                                        sortBookName,
                                                                        sortFinishedDate,
                                                                        sortStartDate,
                                                                        sortUnavailable
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if closeBtn is found but contentScroll is not, id still holds
        // R.id.contentScroll, so the message names it in the package:id/contentScroll form that
        // getResourceName returns.
        missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
