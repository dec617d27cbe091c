/*
 * Builds the FragmentDiscoveryListBinding for the discovery list screen. invoke inflates
 * fragment_discovery_list and attaches it to the parent only on request. It then resolves the back
 * and retry buttons, the books RecyclerView, the error text, the top fade view, the progress bar,
 * the title and the top bar by id. Each missing id throws a NullPointerException that carries its
 * resource name, and the views are then passed by position to the binding constructor.
 */
package discovery3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentDiscoveryListBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

/**
 * A stateless object, so it can be handed to any code that wants a (LayoutInflater, ViewGroup?,
 * Boolean) factory.
 */
object DiscoveryListBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentDiscoveryListBinding> {
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean
  ): FragmentDiscoveryListBinding {
    val root = p1.inflate(R.layout.fragment_discovery_list, p2, false)
    // Only p3 triggers attachment; p3 true with a null p2 fails at the !! before any child lookup.
    if (p3) {
      p2!!.addView(root)
    }
    val viewback_button = ViewBindings.findChildViewById(root, R.id.back_button) as
        MaterialButton?
    val viewId=com.twodoor.draletra.R.id.back_button
    if (viewback_button == null) {
      val missingId =
          root.resources.getResourceName(viewId)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewbooks = ViewBindings.findChildViewById(root, R.id.books) as
        RecyclerView?
    val viewId2=com.twodoor.draletra.R.id.books
    if (viewbooks == null) {
      val missingId =
          root.resources.getResourceName(viewId2)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewerror = ViewBindings.findChildViewById(root, R.id.error) as TextView?
    val viewId3=com.twodoor.draletra.R.id.error
    if (viewerror == null) {
      val missingId =
          root.resources.getResourceName(viewId3)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // list_top_fade is typed as a plain View, so any view class is accepted and only its absence
    // fails.
    val viewlist_top_fade: View? = ViewBindings.findChildViewById(root, R.id.list_top_fade)
    val viewId4=com.twodoor.draletra.R.id.list_top_fade
    if (viewlist_top_fade == null) {
      val missingId =
          root.resources.getResourceName(viewId4)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewprogress = ViewBindings.findChildViewById(root, R.id.progress) as
        ProgressBar?
    val viewId5=com.twodoor.draletra.R.id.progress
    if (viewprogress == null) {
      val missingId =
          root.resources.getResourceName(viewId5)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewretry_button = ViewBindings.findChildViewById(root, R.id.retry_button) as
        MaterialButton?
    val viewId6=com.twodoor.draletra.R.id.retry_button
    if (viewretry_button == null) {
      val missingId =
          root.resources.getResourceName(viewId6)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // This id comes from com.parse.R instead of the app's R, so both the lookup and the error
    // message use that class's title id value.
    val viewtitle = ViewBindings.findChildViewById(root, com.parse.R.id.title) as
        TextView?
    val viewId7=com.parse.R.id.title
    if (viewtitle == null) {
      val missingId =
          root.resources.getResourceName(viewId7)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // top_bar is cast to the app's TopBarInsetPaddingLayout, so any other class under that id
    // throws ClassCastException.
    val viewtop_bar = ViewBindings.findChildViewById(root, R.id.top_bar) as
        TopBarInsetPaddingLayout?
    val viewId8=com.twodoor.draletra.R.id.top_bar
    if (viewtop_bar == null) {
      val missingId =
          root.resources.getResourceName(viewId8)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // The root must be a ConstraintLayout or the cast throws; the remaining arguments are
    // positional and must follow the constructor's order.
    return FragmentDiscoveryListBinding(
      root as ConstraintLayout,
    viewback_button,
    viewbooks,
    viewerror,
    viewlist_top_fade,
    viewprogress,
    viewretry_button,
    viewtitle,
    )
  }
}
