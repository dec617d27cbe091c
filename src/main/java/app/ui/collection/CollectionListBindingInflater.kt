/*
 * Inflates the collection list layout and gathers its required child views into a
 * FragmentCollectionListLayoutBinding. The class implements the CollectionListBindingInflation
 * function type, so INFLATER can be passed anywhere a (LayoutInflater, ViewGroup?, Boolean)
 * inflater is expected. Every lookup must succeed before the binding is built, so a layout missing
 * any listed ID fails at inflation instead of later, when the view is used.
 */
package app.ui.collection

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentCollectionListLayoutBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

/**
 * Function type of a binding inflater: the inflater, an optional parent, and whether to attach the
 * result to that parent.
 */
typealias CollectionListBindingInflation =
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentCollectionListLayoutBinding

class CollectionListBindingInflater : CollectionListBindingInflation
{
  override fun invoke(
    layoutInflater: LayoutInflater,
    viewGroup: ViewGroup?,
    flag: Boolean,
  ): FragmentCollectionListLayoutBinding
  {
    // Inflates with attachToRoot false so the layout root itself is returned, and attaching is
    // done by hand on the next line. When flag is true the parent must be non-null, or the !!
    // throws.
    val view = layoutInflater.inflate(R.layout.fragment_collection_list_layout, viewGroup, false)
    if (flag) viewGroup!!.addView(view)
    // Each ID is kept in a local so the error message can report its resource name. A child not
    // found under the root throws NullPointerException naming that ID.
    val i = R.id.addCollectionBtn
    val btnAdd =
      ViewBindings.findChildViewById<ImageView>(view, R.id.addCollectionBtn)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))

    val i2 = R.id.collections_rv
    val rv =
      ViewBindings.findChildViewById<RecyclerView>(view, R.id.collections_rv)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i2))

    val i3 = R.id.delete_collections_tv
    val delete =
      ViewBindings.findChildViewById<TextView>(view, R.id.delete_collections_tv)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i3))

    val i4 = R.id.edit_done_tv
    val edit =
      ViewBindings.findChildViewById<TextView>(view, R.id.edit_done_tv)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i4))

    val i5 = R.id.loading_bar
    val load =
      ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.loading_bar)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i5))

    val i6 = R.id.searchInput
    val inp =
      ViewBindings.findChildViewById<EditText>(view, R.id.searchInput)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i6))

    val i7 = R.id.top_bar_back_area
    val back =
      ViewBindings.findChildViewById<TopBarInsetPaddingLayout>(view, R.id.top_bar_back_area)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i7))

    // The root is cast to ConstraintLayout, so a layout whose root is another type throws
    // ClassCastException here.
    return FragmentCollectionListLayoutBinding(
      view as ConstraintLayout,
      btnAdd,
      rv,
      delete,
      edit,
      load,
      inp,
      back,
    )
  }

  companion object
  {
    // @JvmField exposes the shared instance to Java callers as a plain static field. The inflater
    // holds no state, so one instance serves every call.
    @JvmField
    val INFLATER: CollectionListBindingInflation = CollectionListBindingInflater()
  }
}
