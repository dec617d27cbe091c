/*
 * Builds a FragmentProItemBinding by hand from the fragment_pro_item layout, in the same
 * (LayoutInflater, ViewGroup?, Boolean) function shape as a generated inflate. It inflates without
 * attaching, optionally adds the root to the parent, then looks up each required view by ID,
 * throwing NullPointerException that names the first missing resource. The four cover images are
 * found inside the book_covers view and wrapped in a nested BooksCoversContainerBinding, which
 * goes into the outer binding with the remaining views.
 */
package app.paywall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.makeramen.roundedimageview.RoundedImageView
import com.twodoor.draletra.R
import com.twodoor.draletra.R.ViewIds
import com.velrefen.draletra.databinding.BooksCoversContainerBinding
import com.velrefen.draletra.databinding.FragmentProItemBinding

object ProItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentProItemBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProItemBinding {
        // Passing false keeps root as the layout's own top view rather than the parent, so the
        // lookups and the ConstraintLayout cast below act on the inflated layout; parent is still
        // passed so its layout params are generated for root.
        val root = inflater.inflate(R.layout.fragment_pro_item, parent, false)
        if (attachToParent) {
            // A true attachToParent requires a non-null parent; with null it throws here, before
            // any view lookup.
            parent!!.addView(root)
        }
        var _bodyView = ViewBindings.findChildViewById(root, ViewIds.bodyView) as AppCompatTextView?
        if (_bodyView == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.bodyView))
        }
        val bodyView: AppCompatTextView = _bodyView

        var _booksCovers = ViewBindings.findChildViewById(root, ViewIds.book_covers)
        if (_booksCovers == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.book_covers))
        }
        val booksCoversRoot: View = _booksCovers

        // Cover lookups search under booksCoversRoot, not root, so the cover IDs must sit inside
        // the book_covers view.
        var _firstCover = ViewBindings.findChildViewById(booksCoversRoot, ViewIds.first_cover) as RoundedImageView?
        if (_firstCover == null) {
            throw NullPointerException("Missing required view with ID: " + booksCoversRoot.resources.getResourceName(ViewIds.first_cover))
        }
        val firstCover: RoundedImageView = _firstCover

        var _fourthCover = ViewBindings.findChildViewById(booksCoversRoot, ViewIds.fourth_cover) as RoundedImageView?
        if (_fourthCover == null) {
            throw NullPointerException("Missing required view with ID: " + booksCoversRoot.resources.getResourceName(ViewIds.fourth_cover))
        }
        val fourthCover: RoundedImageView = _fourthCover

        var _secondCover = ViewBindings.findChildViewById(booksCoversRoot, ViewIds.second_cover) as RoundedImageView?
        if (_secondCover == null) {
            throw NullPointerException("Missing required view with ID: " + booksCoversRoot.resources.getResourceName(ViewIds.second_cover))
        }
        val secondCover: RoundedImageView = _secondCover

        var _thirdCover = ViewBindings.findChildViewById(booksCoversRoot, ViewIds.third_cover) as RoundedImageView?
        if (_thirdCover == null) {
            throw NullPointerException("Missing required view with ID: " + booksCoversRoot.resources.getResourceName(ViewIds.third_cover))
        }
        val thirdCover: RoundedImageView = _thirdCover

        // The cast throws ClassCastException if book_covers is not a ConstraintLayout; the covers
        // are passed in first, fourth, second, third order.
        val booksCoversBinding = BooksCoversContainerBinding(booksCoversRoot as ConstraintLayout, firstCover, fourthCover, secondCover, thirdCover)

        var _proImage = ViewBindings.findChildViewById(root, ViewIds.proImage) as ImageView?
        if (_proImage == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.proImage))
        }
        val proImage: ImageView = _proImage

        var _titleView = ViewBindings.findChildViewById(root, ViewIds.titleView) as AppCompatTextView?
        if (_titleView == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.titleView))
        }
        val titleView: AppCompatTextView = _titleView

        // The root cast likewise requires the layout's top view to be a ConstraintLayout.
        return FragmentProItemBinding(root as ConstraintLayout, bodyView, booksCoversBinding, proImage, titleView)
    }
}
