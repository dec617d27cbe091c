/*
 * Inflates the add-multiple-books layout and builds its view binding by finding each required
 * child view by ID, failing with a NullPointerException that names the first missing view. The
 * object is itself a function of (LayoutInflater, ViewGroup?, Boolean), so it can be passed
 * wherever an inflate function with that shape is expected.
 */
package addbooks

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.AddMultipleBooksFragmentBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

object AddMultipleBooksFragmentBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> AddMultipleBooksFragmentBinding {
    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): AddMultipleBooksFragmentBinding {
        // The view is always inflated unattached and then added by hand, so when attachToParent is
        // true the parent must be non-null or the `!!` throws.
        val root = inflater.inflate(R.layout.add_multiple_books_fragment, parent, false)
        if (attachToParent) parent!!.addView(root)
        // Holds the ID of the lookup in progress; each `also` sets it whether or not the view was
        // found, so the error message names the view that failed.
        var id: Int
        // If this view is absent, the message reads "Missing required view with ID: " followed by
        // the resource's package:id/add_multiple_books_vp name.
        val viewpager =
            ViewBindings.findChildViewById<ViewPager2>(root, R.id.add_multiple_books_vp).also { id = R.id.add_multiple_books_vp }
                ?: return throw NullPointerException(root.resources.getResourceName(id).let { "Missing required view with ID: $it" })
        val addedBooksTv =
            ViewBindings.findChildViewById<TextView>(root, R.id.added_books_tv).also { id = R.id.added_books_tv }
                ?: return throw NullPointerException(root.resources.getResourceName(id).let { "Missing required view with ID: $it" })
        val close =
            ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.close).also { id = R.id.close }
                ?: return throw NullPointerException(root.resources.getResourceName(id).let { "Missing required view with ID: $it" })
        // This lookup only makes sure the header exists and throws if it does not; the view itself
        // is not passed to the binding.
        ViewBindings.findChildViewById<TextView>(root, R.id.header).also { id = R.id.header }
            ?: return throw NullPointerException(root.resources.getResourceName(id).let { "Missing required view with ID: $it" })
        val imageTv =
            ViewBindings.findChildViewById<TextView>(root, R.id.image_tv).also { id = R.id.image_tv }
                ?: return throw NullPointerException(root.resources.getResourceName(id).let { "Missing required view with ID: $it" })
        val isbnTv =
            ViewBindings.findChildViewById<TextView>(root, R.id.isbn_tv).also { id = R.id.isbn_tv }
                ?: return throw NullPointerException(root.resources.getResourceName(id).let { "Missing required view with ID: $it" })
        val onlineTv =
            ViewBindings.findChildViewById<TextView>(root, R.id.online_tv).also { id = R.id.online_tv }
                ?: return throw NullPointerException(root.resources.getResourceName(id).let { "Missing required view with ID: $it" })
        ViewBindings.findChildViewById<TopBarInsetPaddingLayout>(root, R.id.toolbar).also { id = R.id.toolbar }
            ?: return throw NullPointerException(root.resources.getResourceName(id).let { "Missing required view with ID: $it" })
        // The root must be a ConstraintLayout or this cast throws ClassCastException; the
        // remaining arguments follow the binding constructor's order.
        return AddMultipleBooksFragmentBinding(
            root as ConstraintLayout,
            viewpager,
            addedBooksTv,
            close,
            imageTv,
            isbnTv,
            onlineTv
        )
    }
}
