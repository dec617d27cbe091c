/*
 * Inflates the add-book-ratings dialog layout and collects its required child views into an
 * AddBookRatingsDialogBinding. Every lookup must find its view before the binding is built, so a
 * missing ID fails at inflation with its resource name in the message. INFLATER shares one
 * stateless instance as a function value.
 */
package app.ui.ratings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.AddBookRatingsDialogBinding

typealias AddBookRatingsBindingInflation = (LayoutInflater, ViewGroup?, Boolean) -> AddBookRatingsDialogBinding

class AddBookRatingsBindingInflater : AddBookRatingsBindingInflation
{
  override fun invoke(
    layoutInflater: LayoutInflater,
    viewGroup: ViewGroup?,
    flag: Boolean
  ): AddBookRatingsDialogBinding
  {
    // Inflated detached so the root itself is returned. With flag true it is then added to the
    // parent, which must be non-null or the !! throws.
    val view = layoutInflater.inflate(R.layout.add_book_ratings_dialog, viewGroup, false)
    if (flag)
    {
      viewGroup!!.addView(view)
    }

    // Keeping the ID in a local lets the exception report its resource name.
    val i = R.id.blueRegion

    val region =
      ViewBindings.findChildViewById<FrameLayout>(view, R.id.blueRegion)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))

    val i2 = R.id.closeBtn

    val btnClose =
      ViewBindings.findChildViewById<ImageView>(view, R.id.closeBtn)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i2))

    val i3 = R.id.header_tv

    val header =
      ViewBindings.findChildViewById<FrameLayout>(view, R.id.header_tv)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i3))

    val i4 = R.id.ratings_lv

    val ratings =
      ViewBindings.findChildViewById<ListView>(view, R.id.ratings_lv)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i4))

    val i5 = R.id.submitBtn

    val submit =
      ViewBindings.findChildViewById<TextView>(view, R.id.submitBtn)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i5))

    val i6 = R.id.titleView

    val title =
      ViewBindings.findChildViewById<TextView>(view, R.id.titleView)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i6))

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return AddBookRatingsDialogBinding(
      view as ConstraintLayout,
      region,
      btnClose,
      header,
      ratings,
      submit
    )
  }

  companion object
  {
    // @JvmField makes the shared instance a static field for Java callers.
    @JvmField
    val INFLATER: AddBookRatingsBindingInflation = AddBookRatingsBindingInflater()
  }
}
