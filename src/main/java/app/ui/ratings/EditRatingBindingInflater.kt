/*
 * Inflates the edit rating dialog layout and resolves each required child, including the
 * ScaleRatingBar and the delete progress bar, into an EditRatingDialogBinding. Lookups run in
 * sequence, and the first missing ID throws NullPointerException naming that resource, so a
 * partial binding is never returned. The companion INFLATER lets callers pass this as a
 * (LayoutInflater, ViewGroup?, Boolean) function.
 */
package app.ui.ratings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.EditRatingDialogBinding
import com.willy.ratingbar.ScaleRatingBar

/**
 * Same shape as the other binding inflaters: the inflater, an optional parent and an attach flag.
 */
typealias EditRatingBindingInflation = (LayoutInflater, ViewGroup?, Boolean) -> EditRatingDialogBinding

class EditRatingBindingInflater : EditRatingBindingInflation
{
  override fun invoke(
    layoutInflater: LayoutInflater,
    viewGroup: ViewGroup?,
    flag: Boolean,
  ): EditRatingDialogBinding
  {
    // attachToRoot is false so the returned view is the layout root. When flag is true the view is
    // added to the parent by hand, and a null parent then makes the !! throw.
    val view = layoutInflater.inflate(R.layout.edit_rating_dialog, viewGroup, false)
    if (flag) viewGroup!!.addView(view)
    val i = R.id.blueRegion

    val region =
      ViewBindings.findChildViewById<FrameLayout>(view, R.id.blueRegion)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))

    val i2 = R.id.closeBtn

    val btnClose =
      ViewBindings.findChildViewById<ImageView>(view, R.id.closeBtn)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i2))

    val i3 = R.id.delete_progress_bar

    val deleteProgressBar =
      ViewBindings.findChildViewById<ProgressBar>(view, R.id.delete_progress_bar)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i3))

    val i4 = R.id.delete_rating

    val deleteRating =
      ViewBindings.findChildViewById<TextView>(view, R.id.delete_rating)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i4))

    val i5 = R.id.header_tv

    val header =
      ViewBindings.findChildViewById<FrameLayout>(view, R.id.header_tv)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i5))

    // rating_bar must be a ScaleRatingBar. EditRatingClickListener reads its rating through the
    // binding.
    val i6 = R.id.rating_bar

    val rating =
      ViewBindings.findChildViewById<ScaleRatingBar>(view, R.id.rating_bar)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i6))

    val i7 = R.id.save_btn

    val save =
      ViewBindings.findChildViewById<TextView>(view, R.id.save_btn)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i7))

    val i8 = R.id.titleView

    val titleView =
      ViewBindings.findChildViewById<TextView>(view, R.id.titleView)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i8))

    // Casting the root to ConstraintLayout throws ClassCastException if the layout root is another
    // type.
    return EditRatingDialogBinding(
      view as ConstraintLayout,
      region,
      btnClose,
      deleteProgressBar,
      deleteRating,
      header,
      rating,
      save,
    )
  }

  companion object
  {
    // @JvmField exposes the single stateless instance as a static field to Java code.
    @JvmField
    val INFLATER: EditRatingBindingInflation = EditRatingBindingInflater()
  }
}
