/*
 * Inflates the progress screen layout and returns a binding over its root and the child views
 * other code uses. Each required child id is checked in a fixed order. The first id that cannot be
 * found stops the checks and is named in a thrown NullPointerException. Two of the checked
 * children only have to exist and are not stored in the binding.
 */
package app.progress.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentProgressBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

/**
 * Implementing the three-argument function type lets this object be passed or called wherever an
 * inflate function of that shape is expected.
 */
public object FragmentProgressInflater : (LayoutInflater, ViewGroup?, Boolean) ->
    FragmentProgressBinding {
  override fun invoke(
    inflater: LayoutInflater,
    root: ViewGroup?,
    attachToRoot: Boolean,
  ): FragmentProgressBinding {
    // With attachToRoot false, inflate returns the layout's own root view rather than the parent,
    // while root still supplies layout parameters.
    val view = inflater.inflate(R.layout.fragment_progress, root, false)
    if (attachToRoot) {
      // Precondition: root must be non-null whenever attachToRoot is true, or the !! throws.
      root!!.addView(view)
    }
    // Each required child is looked up in turn; the id of the first missing one is reported
    var id = R.id.add_stats_img
    val addStatsImg = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
    if (addStatsImg != null) {
      id = R.id.app_bar_divider
      // The divider only has to exist; its reference is not kept.
      if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
        id = R.id.edit_done_tv
        val editDoneTv = ViewBindings.findChildViewById<TextView>(view, id)
        if (editDoneTv != null) {
          id = R.id.loading_bar
          val loadingBar = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id)
          if (loadingBar != null) {
            id = R.id.progress_screen_rv
            val progressScreenRv = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (progressScreenRv != null) {
              id = R.id.selected_collection_tv
              val selectedCollectionTv =
                ViewBindings.findChildViewById<AppCompatTextView>(view, id)
              if (selectedCollectionTv != null) {
                id = R.id.settings_button
                val settingsButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, id)
                if (settingsButton != null) {
                  id = R.id.top_bar_back_area
                  if (ViewBindings.findChildViewById<TopBarInsetPaddingLayout>(view, id) != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    return FragmentProgressBinding(
                      view as ConstraintLayout,
                      addStatsImg,
                      editDoneTv,
                      loadingBar,
                      progressScreenRv,
                      selectedCollectionTv,
                      settingsButton,
                    )
                  }
                }
              }
            }
          }
        }
      }
    }
    // id still holds the last id assigned, which is the one whose lookup failed; if loading_bar is
    // missing, for example, the message names loading_bar.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
